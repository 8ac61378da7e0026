/*
 * Shows one hospital's name, level, phone, address and its departments; the host supplies the
 * hospital through accept. After views are bound, it fills the text views if a hospital is set.
 * When the network check passes, it loads departments off the UI thread and pushes the parsed list
 * to the adapter on the UI thread. Tapping a department forwards the hospital and the department
 * to a host that implements OnDepartSelectedListener. While attached, a ValueHolder host holds
 * this hospital's name, and its earlier value is put back on detach.
 */
package com.bm.ui.communication.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.bm.adapter.HospitalDepartAdapter;
import com.bm.callback2.Consumer;
import com.bm.callback2.ValueHolder;
import com.bm.data.entity.HospitalDepart;
import com.bm.data.entity.HospitalEntity;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.DepartService;
import com.bm.ui.BaseFragment;
import com.bm.ui.communication.HospitalDescAcitivity_;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

import quaneza.sharoncn.android.updateutil.Debugger;

@EFragment
public class HospitalInfoFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener,
        Consumer<HospitalEntity>
{
    private static final String TAG = "HospitalInfoFragment";
    @ViewById(R.id.h_name)
    protected TextView nameText;
    @ViewById(R.id.dengji)
    protected TextView levelText;
    @ViewById(R.id.h_tel_text)
    protected TextView telText;
    @ViewById(R.id.h_address_text)
    protected TextView addressText;
    @ViewById(R.id.hot_keshi_list)
    protected ListView departList;
    @ViewById(R.id.n)
    protected View descButton;
    /**
     * Set only by accept. It must be non-null before onAfterViews for the views to be filled and
     * departments loaded, and before onAttach for its name to reach the host.
     */
    private HospitalEntity hospital;
    private HospitalDepartAdapter departAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_hospitalinfo;
    }

    @AfterViews
    protected void onAfterViews() {
        headerView.setVisibility(View.GONE);
        descButton.setOnClickListener(this);
        if (hospital != null) {
            nameText.setText(hospital.getHospitalname());
            levelText.setText(hospital.getE_name());
            telText.setText(hospital.getTel());
            addressText.setText(hospital.getAddress());
            headerView.setHeaderTitle(hospital.getHospitalname());
        }
        departAdapter = new HospitalDepartAdapter(getActivity());
        departList.setOnItemClickListener(this);
        departList.setAdapter(departAdapter);
        // With no network the department list stays empty and no message is shown.
        if (Util.checkNetwork(this.getActivity())) {
            loadDepartments();
        }
    }

    /**
     * The host's value from before attach, kept so onDetach can restore it.
     */
    private String hospitalName;

    @Override
    public void onDetach() {
        Debugger.printLog(TAG, "HospitalInfoFragment-----------onDetach", 3);
        FragmentActivity activity = getActivity();
        // Restores the value saved in onAttach; nullToEmpty turns a missing one into an empty
        // string.
        if (activity instanceof ValueHolder) {
            ((ValueHolder) activity).setValue(Util.nullToEmpty(hospitalName));
        }
        super.onDetach();
    }

    @Override
    public void onAttach(Activity activity) {
        Debugger.printLog(TAG, "HospitalInfoFragment-----------onAttach", 3);
        // Example: a host holding "A" with a hospital named "B" shows "B" while attached and gets
        // "A" back in onDetach. If accept hasn't run yet, the host gets an empty string.
        if (activity instanceof ValueHolder) {
            hospitalName = ((ValueHolder) activity).getValue();
            ((ValueHolder) activity).setValue(resolveHospitalName(hospital));
        }
        super.onAttach(activity);
    }

    private String resolveHospitalName(HospitalEntity hospital) {
        String name = null;
        // A null hospital makes getName throw; the catch leaves name null, so the method returns
        // an empty string.
        try {
            name = hospital.getName();
        } catch (Exception e) {

        }
        return Util.nullToEmpty(name);
    }

    @Background
    protected void loadDepartments() {
        if (hospital != null) {
            String data = dataStore.checkUnique(hospital.getId(), hospital.getName());
            if (TextUtils.isEmpty(data)) {
                // An empty response shows a message on the UI thread and leaves the list
                // unchanged.
                showMessage("获取部门列表失败");
            } else {
                try {
                    DepartService service = new DepartService();
                    UniResult result = service.parse(data);
                    // Only code 601 fills the list and other codes leave it unchanged. A null
                    // result or a parse failure throws inside the try and is only printed.
                    switch (result.code) {
                        case 601:
                            List<HospitalDepart> departs = (List<HospitalDepart>) result.getData();
                            if (departs != null) {
                                fillDepartList(departList, departs);
                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Only the view with id lololay is handled. The detail page gets the hospital under "data"
        // when one is set, and an empty bundle otherwise.
        switch (view.getId()) {
            case R.id.lololay: {
                // 医院详情。
                Bundle data = new Bundle();
                if (hospital != null) {
                    data.putSerializable("data", hospital);
                }
                startPage(HospitalDescAcitivity_.class, data);
                break;
            }
        }
    }

    @UiThread
    protected void fillDepartList(ListView listView, Object data) {
        // Reads the adapter back from the list view, so it relies on onAfterViews having set a
        // HospitalDepartAdapter on it.
        HospitalDepartAdapter adapter = (HospitalDepartAdapter) listView.getAdapter();
        adapter.setItems((List<HospitalDepart>) data);
        adapter.notifyDataSetChanged();
    }

    @UiThread
    protected void showMessage(String message) {
        super.showMessage(message);
    }

    @UiThread
    protected void showMessage(int messageRes) {
        showMessageRes(messageRes);
    }

    @UiThread
    @Override
    protected void setViewVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    @Override
    protected String getStatsPageName() {
        return "hospital_info_fragment";
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        HospitalDepart depart = departAdapter.getItem(position);
        // Forwarded only if the host implements OnDepartSelectedListener; hospital is passed as is
        // and may be null.
        if (getActivity() instanceof OnDepartSelectedListener) {
            ((OnDepartSelectedListener) getActivity()).onDepartSelected(hospital, depart);
        }
    }

    @Override
    public void accept(HospitalEntity data) {
        hospital = data;
    }

    public interface OnDepartSelectedListener {
        void onDepartSelected(HospitalEntity hospital, HospitalDepart depart);
    }
}
