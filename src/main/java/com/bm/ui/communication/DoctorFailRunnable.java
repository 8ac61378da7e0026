/*
 * Runnable that passes its stored activity to HospitalDoctorListActivity_.callSuperInitViews when
 * run, and keeps no other state.
 */
package com.bm.ui.communication;

class DoctorFailRunnable implements Runnable {
	final HospitalDoctorListActivity_ activity;

	DoctorFailRunnable(HospitalDoctorListActivity_ activity) {
		this.activity = activity;
	}

	public void run() {
		HospitalDoctorListActivity_.callSuperInitViews(activity);
	}
}
