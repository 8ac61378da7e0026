/*
 * Runnable that holds an activity and a message string and, when run, passes both to
 * HospitalDoctorListActivity_.callSuperShowToast.
 */
package com.bm.ui.communication;

class DoctorToastRunnable implements Runnable {
	final HospitalDoctorListActivity_ activity;
	final String message;

	DoctorToastRunnable(HospitalDoctorListActivity_ activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		HospitalDoctorListActivity_.callSuperShowToast(activity, message);
	}
}
