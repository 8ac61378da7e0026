/*
 * Pull-to-refresh list of one hospital department's doctors, fetched PAGE_SIZE at a time.
 * loadDoctors runs off the UI thread and posts completeRefresh and showDoctors back to it, or
 * initViews after an exception. currentPage is the shared state: loadData sets or advances it
 * before each fetch, showDoctors reads it to decide whether to replace or append, and initViews
 * steps it back. The befriend button adds a doctor in the background and then syncs contacts.
 */
package com.bm.ui.communication;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.bm.adapter.DoctorAdapter2;
import com.bm.data.entity.Doctor;
import com.bm.data.entity.HospitalDepart;
import com.bm.data.entity.HospitalEntity;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.DoctorTypeProvider;
import com.bm.ui.PullListActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class HospitalDoctorListActivity extends PullListActivity<Doctor> implements OnClickListener, OnItemClickListener {

	public static final String EXTRA_HOSPITAL = "hospital";
	
	public static final String EXTRA_DEPART = "depart";
	
	private static final int PAGE_SIZE = 10;

	private HospitalEntity hospital;
	
	private HospitalDepart depart;

	private DoctorAdapter2 doctorAdapter;

	/**
	 * The 1-based page of the latest request. loadData and initViews keep it in step.
	 */
	private int currentPage = 1;

	@Override
	protected void initContent() {
		header.setHeaderTitle("所属科室医生");
		header.setBackOnClickLinstener(this);
		header.showBackButton();
		refreshListView.setMode(Mode.BOTH);
		doctorAdapter = new DoctorAdapter2(this);
		doctorAdapter.setOnItemClickListener(this);
		listView.setAdapter(doctorAdapter);
		listView.setSelector(R.color.transparent);
		listView.setDivider(null);
		Intent intent = getIntent();
		hospital = (HospitalEntity) intent.getSerializableExtra(EXTRA_HOSPITAL);
		depart = (HospitalDepart) intent.getSerializableExtra(EXTRA_DEPART);
		// The empty-list tip is shown up front, and the first page is requested, only when a
		// network is present. Otherwise the list stays blank.
		if (Util.checkNetwork(this)) {
			setTipsAnimationPending(true);
			setTipsText("该科室暂无医生");
			showTips();
			loadDoctors(currentPage, PAGE_SIZE);
		}
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View convertView, int position, long id) {
		Doctor doctor = doctorAdapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data_doctor", doctor);
		startPage(DoctorDetailActivity_.class, bundle);
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View convertView, int positon, long id) {
		return false;
	}

	@Override
	protected void loadData(Mode type) {
		// A pull from the top restarts at page 1. A pull from the bottom, or any other mode, asks
		// for the next page, for example 2 after 1.
		switch (type) {
		case PULL_FROM_START:
			currentPage = 1;
			break;
		case PULL_FROM_END:
		default:
			currentPage++;
			break;
		}

		loadDoctors(currentPage, PAGE_SIZE);
	}

	@Background
	protected void loadDoctors(int page, int pageSize) {
		List<Doctor> doctors = null;
		try {
			// The request is built from the hospital and department names plus the paging values.
			// Any exception while building, fetching or parsing it goes to initViews.
			String url = dataStore.getHospitalDeptDesc(hospital.getName(), depart.getE_name(), page, pageSize);
			DoctorTypeProvider provider = new DoctorTypeProvider();
			UniResult<Doctor> result = provider.parse(url);
			// Only code 601 yields data. Any other code, or a null result, leaves doctors null,
			// and showDoctors then leaves the list unchanged.
			if (result != null && result.code == 601) {
				doctors = result.getData();
			}
		} catch (Exception e) {
			initViews();
			return;
		}

		// Both calls are posted to the UI thread in this order, so the pull indicator stops before
		// the list changes.
		completeRefresh();
		showDoctors(doctors);
	}

	@UiThread
	protected void initViews() {
		completeRefresh();
		// Rolls back the page that loadData advanced, so the next bottom pull asks for it again;
		// page 1 is never lowered.
		if (currentPage > 1) {
			currentPage--;
		}
		updateEmptyState();
	}

	@UiThread
	protected void completeRefresh() {
		refreshListView.onRefreshComplete();
	}

	@UiThread
	protected void showDoctors(List<Doctor> doctors) {
		// A full page of 10 or more keeps pulling from the bottom enabled. A short, empty or null
		// page allows only refresh; for example, 4 doctors on page 3 ends paging.
		if (!Util.isCollectionEmpty(doctors) && doctors.size() >= PAGE_SIZE) {
			refreshListView.setMode(Mode.BOTH);
		} else {
			refreshListView.setMode(Mode.PULL_FROM_START);
		}

		if (doctors != null) {
			// Page 1 replaces the adapter's items, so a refresh drops the old rows; later pages
			// are appended to them.
			if (currentPage == 1) {
				doctorAdapter.setItems(doctors);
			} else {
				doctorAdapter.addItems(doctors);
			}
			doctorAdapter.notifyDataSetChanged();
		}

		updateEmptyState();
	}

	@UiThread
	protected void updateEmptyState() {
		if (doctorAdapter.isEmpty()) {
			showTips();
		} else {
			hideTips();
		}
	}

	@UiThread
	protected void showToast(String message) {
		showMessage(message);
	}

	@UiThread
	protected void showToastRes(int message) {
		showMessageRes(message);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.doctor_befriend:
			addFriend((Doctor) v.getTag());
			break;
		}
	}

	@Background
	protected void addFriend(Doctor doctor) {
		// If the doctor is already a local friend, the method only shows a toast and sends no
		// request.
		if (dataManager.getFriend(doctor.getDoctorid()) != null) {
			showToast("该医生已经在您的好友列表中");
			return;
		}
		
		UniResult<Object> result = dataStore.addFriend(
				getApp().getCurrentUser().getId(), doctor.getDoctorid(), null, null, "doctor", "friend");
		// 601 (added) and 602 (already a contact) count as success here.
		if (result != null && (result.getCode() == 601 || result.getCode() == 602)) {
			showToastRes(R.string.add_contact_success);
			
			// On success the contact list is synced again in a further background call.
			syncContacts();
		} else {
			showToastRes(R.string.add_contact_fail);
		}
	}

	@Background
	protected void syncContacts() {
		dataStore.syncHealthDoctors();
	}

}
