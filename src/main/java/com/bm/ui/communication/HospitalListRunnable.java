/*
 * Runnable carrying an activity, a ListView and an untyped hospital list; run passes all three
 * unchanged to HospitalListActivity_.callSuperShowHospitals.
 */
package com.bm.ui.communication;

import android.widget.ListView;

import java.util.List;

class HospitalListRunnable implements Runnable {
	final HospitalListActivity_ activity;
	final ListView listView;
	final List hospitals;

	HospitalListRunnable(HospitalListActivity_ activity, ListView listView, List hospitals) {
		this.activity = activity;
		this.listView = listView;
		this.hospitals = hospitals;
	}

	public void run() {
		HospitalListActivity_.callSuperShowHospitals(activity, listView, hospitals);
	}
}
