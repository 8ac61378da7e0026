/*
 * Hides the shared header and shows three department views; tapping one opens the doctor list for
 * that department. The click handler reads the tapped view's label, sets it as the name of a new
 * DoctorDepart and starts the list page with it. Once views are bound, onAfterViews calls
 * loadDepartments, which runs off the UI thread and queries the data store for a department count.
 * The lifecycle overrides only log the stage before deferring to BaseFragment.
 */
package com.bm.ui.communication.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.bm.data.entity.DoctorDepart;
import com.bm.ui.BaseFragment;
import com.bm.ui.communication.DepartDoctorListActivity_;
import com.zenvemex.ui.components.DescriptedImageView;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;

import quaneza.sharoncn.android.updateutil.Debugger;

@EFragment
public class DoctorDepartFragment extends BaseFragment
{
	private static final String TAG = "DoctorDepartFragment";

	@Override
	protected int getLayoutId() {
		return R.layout.layout_fragment_doctordepart;
	}

	@Override
	protected void onContentReady(View contentView) {
		// Hides the header before handing the view to the base class.
		headerView.setVisibility(View.GONE);
		super.onContentReady(contentView);
	}

	@AfterViews
	protected void onAfterViews() {
		// Runs after views are bound; the load itself is queued off the UI thread.
		loadDepartments();
	}

	@Background
	protected void loadDepartments() {
		dataStore.getFinalHospitalDeptCount();
	}

	@Override
	protected String getStatsPageName() {
		return "doctor_depart";
	}

	@Click({ R.id.vObstetrical, R.id.vGynaecology, R.id.vPediatrics })
	protected void initViews(View view) {
		DescriptedImageView diView = (DescriptedImageView) view;
		String departName = diView.getText().toString();
		openDepartDoctors(departName);
	}

	private void openDepartDoctors(String departName) {
		DoctorDepart depart = new DoctorDepart();
		// Only the name is set; the list page receives the object under the key "depart".
		depart.setName(departName);
		Bundle data = new Bundle();
		data.putSerializable("depart", depart);
		startPage(DepartDoctorListActivity_.class, data);
	}

	@Override
	public void onDestroyView() {
		// Like the other lifecycle overrides below, this only logs the stage and leaves behaviour
		// to the base class.
		Debugger.printLog(TAG, "DoctorDepartFragment-----------onDestroyView", 3);
		super.onDestroyView();
	}

	@Override
	public void onAttach(Activity activity) {
		Debugger.printLog(TAG, "DoctorDepartFragment-----------onAttach", 3);
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		Debugger.printLog(TAG, "DoctorDepartFragment-----------onCreate", 3);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		Debugger.printLog(TAG, "DoctorDepartFragment-----------onDestroy", 3);
		super.onDestroy();
	}

	@Override
	public void onDetach() {
		Debugger.printLog(TAG, "DoctorDepartFragment-----------onDetach", 3);
		super.onDetach();
	}

	@Override
	public void onPause() {
		Debugger.printLog(TAG, "DoctorDepartFragment-----------onPause", 3);
		super.onPause();
	}

	@Override
	public void onResume() {
		Debugger.printLog(TAG, "DoctorDepartFragment-----------onResume", 3);
		super.onResume();
	}

	@Override
	public void onStart() {
		Debugger.printLog(TAG, "DoctorDepartFragment-----------onStart", 3);
		super.onStart();
	}

	@Override
	public void onStop() {
		Debugger.printLog(TAG, "DoctorDepartFragment-----------onStop", 3);
		super.onStop();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Debugger.printLog(TAG,
				"DoctorDepartFragment-----------onActivityCreated", 3);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		Debugger.printLog(TAG, "DoctorDepartFragment-----------onViewCreated", 3);
		super.onViewCreated(view, savedInstanceState);
	}
}
