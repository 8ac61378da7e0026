/*
 * Runnable whose run calls HospitalDoctorListActivity_.callSuperCompleteRefresh on the activity
 * given to its constructor.
 */
package com.bm.ui.communication;

class DoctorRefreshRunnable implements Runnable {
	final HospitalDoctorListActivity_ activity;

	DoctorRefreshRunnable(HospitalDoctorListActivity_ activity) {
		this.activity = activity;
	}

	public void run() {
		HospitalDoctorListActivity_.callSuperCompleteRefresh(activity);
	}
}
