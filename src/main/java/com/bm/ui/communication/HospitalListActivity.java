/*
 * Lists the hospitals of one area passed under EXTRA_DATA. init sets up the list and its adapter;
 * then, if a network is present, loadHospitals fetches and parses the list off the UI thread. It
 * posts toasts, the list update and progress-bar changes back through the @UiThread methods.
 * Tapping a hospital opens HospitalInfoActivity with that hospital.
 */
package com.bm.ui.communication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.bm.adapter.HasNameAdapter;
import com.bm.data.entity.AreaEntity;
import com.bm.data.entity.HospitalEntity;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.HospitalApi;
import com.bm.ui.BaseActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_hospitallist)
public class HospitalListActivity extends BaseActivity
		implements OnClickListener, OnItemClickListener {

	public static final String EXTRA_DATA = "data";

	@ViewById(R.id.h_area_list)
	protected ListView areaList;

	@ViewById(R.id.bar)
	protected ProgressBar progressBar;

	private HasNameAdapter<HospitalEntity> hospitalAdapter;

	private AreaEntity area;

	@AfterViews
	protected void init() {
		header.setHeaderTitle("公共医院账号");
		header.setBackOnClickLinstener(this);
		header.showBackButton();

		areaList.setOnItemClickListener(this);
		hospitalAdapter = new HasNameAdapter<HospitalEntity>(this);
		areaList.setAdapter(hospitalAdapter);
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && bundle.containsKey(EXTRA_DATA)) {
			area = (AreaEntity) bundle.getSerializable(EXTRA_DATA);
		}

		if (Util.checkNetwork(this)) {
			loadHospitals();
		}
	}

	@Background
	protected void loadHospitals() {
		// This runs on the worker thread; the @UiThread override posts the change to the main
		// thread.
		setViewVisibility(progressBar, View.VISIBLE);
		if (area != null) {
			// The URL is built from the area's FID and ID. An empty result ends the load with a
			// failure toast and a hidden bar.
			String url = dataStore.getHospitals(area.getFID(), area.getID());

			if (TextUtils.isEmpty(url)) {
				showToast("获取地区列表失败");
				setViewVisibility(progressBar, View.GONE);
				return;
			}

			try {
				HospitalApi hApi = new HospitalApi();
				UniResult<HospitalEntity> result = hApi.parse(url);
				// A null result throws here and is handled by the catch, which hides the bar
				// without showing a toast.
				switch (result.code) {
				case 601:
					List<HospitalEntity> hospitals = result.getData();
					// A 601 response with null data shows nothing and no toast.
					if (hospitals != null) {
						showHospitals(areaList, hospitals);
					}
					break;
				default:
					showToast("获取地区列表失败");
					break;
				}
				// The progress bar is hidden once the response has been handled.
				setViewVisibility(progressBar, View.GONE);
			} catch (Exception e) {
				e.printStackTrace();
				setViewVisibility(progressBar, View.GONE);
				return;
			}
		}

	}

	@UiThread
	protected void showHospitals(ListView list, List<HospitalEntity> hospital) {
		// Reads the adapter back from the list passed in; for areaList, that is hospitalAdapter.
		HasNameAdapter<HospitalEntity> adapter = (HasNameAdapter<HospitalEntity>) list.getAdapter();
		adapter.setItems(hospital);
		adapter.notifyDataSetChanged();
	}

	@UiThread
	protected void showToast(String message) {
		showMessage(message);
	}

	@UiThread
	protected void showToastRes(int message) {
		showMessageRes(message);
	}

	@UiThread
	@Override
	protected void setViewVisibility(View view, int visibility) {
		if (view != null) {
			view.setVisibility(visibility);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		// The adapter item is cast straight to HospitalEntity and passed on under
		// HospitalInfoActivity.EXTRA_DATA.
		HospitalEntity pitem = (HospitalEntity) parent.getAdapter().getItem(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable(HospitalInfoActivity.EXTRA_DATA, pitem);
		startPage(HospitalInfoActivity_.class, bundle);
	}

}
