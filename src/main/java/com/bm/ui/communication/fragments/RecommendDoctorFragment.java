/*
 * Shows doctors returned by dataStore.getRecommendDate in a pull-to-refresh list, opens a doctor's
 * detail page on a row tap, and adds a doctor as a contact from the befriend view. initContent
 * registers this fragment as the adapter's click listener, sets up the tips and starts the first
 * load. Each pull from the start repeats the load through loadData. Loading and adding a contact
 * run on background threads and report back through showDoctors and showToast on the UI thread.
 * The lifecycle overrides only log through Debugger at level 3 and then call super.
 */
package com.bm.ui.communication.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.DoctorAdapter2;
import com.bm.data.entity.Doctor;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.DoctorTypeProvider;
import com.bm.ui.PullListFragment;
import com.bm.ui.communication.DoctorDetailActivity_;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.UiThread;
import org.apache.http.util.TextUtils;

import quaneza.sharoncn.android.updateutil.Debugger;

@EFragment
public class RecommendDoctorFragment extends PullListFragment<Doctor> implements
		View.OnClickListener {
	private static final String TAG = "RecommendDoctorFragment";

	private DoctorAdapter2 adapter;

	@Override
	protected void initContent() {
		tipsView.setVisibility(View.GONE);

		refreshListView.setMode(Mode.PULL_FROM_START);

		adapter = new DoctorAdapter2(getActivity());
		// Clicks that the adapter reports go to onClick, separate from the list's item clicks
		// handled in onListItemClick.
		adapter.setOnItemClickListener(this);

		listView.setAdapter(adapter);

		listView.setSelector(R.color.transparent);
		listView.setDivider(null);

		setTipsTextById(R.string.tip_nodoctors_recommend);
		setTipsAnimationPending(true);
		showTips();

		loadDoctors();
	}

	@Background
	protected void loadDoctors() {
		showLoading();

		List<Doctor> doctors = null;
		String json = dataStore.getRecommendDate(1);
		if (!TextUtils.isEmpty(json)) {
			DoctorTypeProvider api = new DoctorTypeProvider();
			UniResult<Doctor> result = api.parse(json);
			if (result != null) {
				// Only code 601 yields data. Empty JSON, a null parse result or any other code
				// leaves doctors null, which showDoctors treats as an empty result.
				switch (result.code) {
				case 601:
					doctors = result.getData();
					break;
				default:
					break;
				}
			}
		}

		showDoctors(doctors);
	}

	@UiThread
	protected void showDoctors(List<Doctor> docs) {
		this.refreshListView.onRefreshComplete();
		// A null or empty list shows the tips and does not clear the adapter's earlier items.
		if (docs != null && docs.size() > 0) {
			adapter.setItems(docs);
			adapter.notifyDataSetChanged();
			hideTips();
		} else {
			showTips();
		}
	}

	@UiThread
	protected void showLoading() {
	}

	@Override
	protected void loadData(Mode mode) {
		loadDoctors();
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Doctor doc = adapter.getItem(position);

		Bundle args = new Bundle();
		// The detail activity receives the tapped Doctor as a Serializable under the key
		// "data_doctor".
		args.putSerializable("data_doctor", doc);
		startPage(DoctorDetailActivity_.class, args);
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	public void onClick(View v) {
		// Only the befriend view is handled. Its tag must hold the Doctor to add, because the cast
		// and the getDoctorid call in addFriend rely on it.
		switch (v.getId()) {
		case R.id.doctor_befriend:
			addFriend((Doctor) v.getTag());
			break;
		default:
			break;
		}
	}

	@Background
	protected void addFriend(Doctor doc) {
		// A doctor already found through dataManager is not sent to the server; the user only sees
		// a toast.
		if (dataManager.getFriend(doc.getDoctorid()) != null) {
			showToast("已关注该医生");
			return;
		}

		String uid = getApp().getCurrentUser().getId();
		UniResult<Object> result = dataStore.addFriend(uid, doc.getDoctorid(), null,
				null, "doctor", "friend");
		// 601 (added) and 602 (already a contact) count as success here.
		if (result != null && (result.getCode() == 601 || result.getCode() == 602)) {
			showToast(R.string.add_contact_success);

			// On success, a separate background task calls dataStore.syncHealthDoctors. The list
			// on this screen is not reloaded here.
			refreshDoctors();
		} else {
			showToast(R.string.add_contact_fail);
		}
	}

	@Background
	protected void refreshDoctors() {
		dataStore.syncHealthDoctors();
	}

	/**
	 * Both overloads are UI-thread methods, so addFriend can call them from its background thread.
	 */
	@UiThread
	protected void showToast(String msg) {
		showMessage(msg);
	}

	@UiThread
	protected void showToast(int resid) {
		showMessageRes(resid);
	}

	@Override
	protected String getStatsPageName() {
		return "recommend_doctor";
	}

	@Override
	public void onPause() {
		Debugger.printLog(TAG, "RecommendDoctorFragment-----------onPause", 3);
		super.onPause();
	}

	@Override
	public void onResume() {
		Debugger.printLog(TAG, "RecommendDoctorFragment-----------onResume", 3);
		super.onResume();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Debugger.printLog(TAG, "RecommendDoctorFragment-----------onActivityCreated", 3);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		Debugger.printLog(TAG, "RecommendDoctorFragment-----------onAttach", 3);
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Debugger.printLog(TAG, "RecommendDoctorFragment-----------onCreate", 3);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		Debugger.printLog(TAG, "RecommendDoctorFragment-----------onDestroy", 3);
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		Debugger.printLog(TAG, "RecommendDoctorFragment-----------onDestroyView", 3);
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		Debugger.printLog(TAG, "RecommendDoctorFragment-----------onDetach", 3);
		super.onDetach();
	}

	@Override
	public void onStart() {
		Debugger.printLog(TAG, "RecommendDoctorFragment-----------onStart", 3);
		super.onStart();
	}

	@Override
	public void onStop() {
		Debugger.printLog(TAG, "RecommendDoctorFragment-----------onStop", 3);
		super.onStop();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Debugger.printLog(TAG, "RecommendDoctorFragment-----------onViewCreated", 3);
		super.onViewCreated(view, savedInstanceState);
	}
}
