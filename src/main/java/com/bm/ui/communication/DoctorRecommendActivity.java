/*
 * Lists recommended doctors of one kind from a locally cached recommendation string, and lets the
 * user open a doctor's detail page or add the doctor as a friend. initContent reads the kind from
 * the intent, sets up the header, adapter and tips, then starts initViews. initViews parses on a
 * background thread and passes the list to showDoctors on the UI thread, and a pull from the top
 * reruns the same load. addFriend also works in the background and reports back through the
 * @UiThread toast helpers.
 */
package com.bm.ui.communication;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.DoctorAdapter2;
import com.bm.data.entity.Doctor;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.DoctorTypeProvider;
import com.bm.ui.PullListActivity;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.http.util.TextUtils;

@EActivity
public class DoctorRecommendActivity extends PullListActivity<Doctor>
        implements View.OnClickListener
{
    /**
     * Holds the same extra name that initContent reads.
     */
    public static final String DOCTOR_KIND_KEY = "doctor_kind";
    private DoctorAdapter2 doctorAdapter;
    /**
     * Stays -1 until initContent replaces it with the intent's value.
     */
    public int doctorKind = -1;

    protected void initContent()
    {
        // Needs an intent with extras, since getExtras() returns null without them. A missing key
        // yields 0.
        this.doctorKind = getIntent().getExtras().getInt("doctor_kind");
        this.header.hideFuncButton();
        this.header.setRightButtonText("");
        this.header.setHeaderTitle("推荐医生");
        this.header.setBackOnClickLinstener(this);
        this.refreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.doctorAdapter = new DoctorAdapter2(this);
        this.doctorAdapter.setOnItemClickListener(this);
        this.listView.setAdapter(this.doctorAdapter);
        this.listView.setSelector(R.color.transparent);
        this.listView.setDivider(null);
        setTipsText("暂无推荐医生");
        setTipsAnimationPending(true);
        showTips();
        initViews();
    }

    @Background
    protected void initViews()
    {
        showLoading();
        List doctorList = null;
        // An empty or null cached string skips parsing entirely and ends in the tips view.
        String doctorKindString = this.dataStore.getRecommendDate(this.doctorKind);
        if (!TextUtils.isEmpty(doctorKindString)) {
            DoctorTypeProvider doctorTypeProvider = new DoctorTypeProvider();
            UniResult<Doctor> uniResult = doctorTypeProvider.parse(doctorKindString);
            if (uniResult != null)
            {
                // Only code 601 yields a list. Any other code, or a null parse result, leaves
                // doctorList null, which showDoctors turns into the tips view.
                switch (uniResult.getCode())
                {
                    case 601:
                        doctorList = ((UniResult)uniResult).getData();
                        break;
                    default:
                }
            }
        }
        showDoctors(doctorList);
    }

    @UiThread
    protected void showDoctors(List<Doctor> doctors) {
        // The refresh indicator is stopped in every case, so a pull always completes even when the
        // load finds nothing.
        this.refreshListView.onRefreshComplete();
        if ((doctors != null) && (doctors.size() > 0)) {
            this.doctorAdapter.setItems(doctors);
            this.doctorAdapter.notifyDataSetChanged();
            hideTips();
        } else {
            showTips();
        }
    }

    @UiThread
    protected void showLoading() {
    }

    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        Doctor doctor = this.doctorAdapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data_doctor", doctor);
        startPage(DoctorDetailActivity_.class, new Bundle[] { bundle });
    }

    protected boolean onListItemLongClick(AdapterView<?> adapterView, View view, int i, long l)
    {
        return false;
    }

    /**
     * Ignores the mode, because PULL_FROM_START is the only mode enabled and both paths reload the
     * same data.
     */
    protected void loadData(PullToRefreshBase.Mode mode)
    {
        initViews();
    }

    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;
            case R.id.doctor_befriend:
                // The befriend button must carry its Doctor as the view tag.
                Doctor doctor = (Doctor)v.getTag();
                addFriend(doctor);
        }
    }

    @Background
    protected void addFriend(Doctor doctor) {
        // A doctor already in the local friend list is reported without any server call.
        if (this.dataManager.getFriend(doctor.getDoctorid()) != null) {
            showToast("该医生已经在您的好友列表中");
        } else {
            UniResult<Object> uniResult = this.dataStore.addFriend(getApp().getCurrentUser().getId(), doctor.getDoctorid(), null, null, "doctor", "friend");
            // Both 601 and 602 count as success. For example, a code of 603 or a null result shows
            // the failure toast.
            if ((uniResult != null) && (uniResult.getCode() == 601 || uniResult.getCode() == 602)) {
                showToastRes(R.string.add_contact_success);
                // After a successful add, this starts another background call that runs
                // dataStore.syncHealthDoctors.
                refreshFriendList();
            } else {
                showToastRes(R.string.add_contact_fail);
            }
        }
    }

    @Background
    protected void refreshFriendList()
    {
        this.dataStore.syncHealthDoctors();
    }

    /**
     * These UI-thread wrappers let background methods such as addFriend show messages.
     */
    @UiThread
    protected void showToast(String msg)
    {
        showMessage(msg);
    }

    @UiThread
    protected void showToastRes(int resId)
    {
        showMessageRes(resId);
    }
}
