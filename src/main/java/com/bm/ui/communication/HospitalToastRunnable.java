/*
 * Runnable holding an activity and a message string, and passing both to
 * HospitalListActivity_.callSuperShowToast when run.
 */
package com.bm.ui.communication;

class HospitalToastRunnable implements Runnable {
	final HospitalListActivity_ activity;
	final String message;

	HospitalToastRunnable(HospitalListActivity_ activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	public void run() {
		HospitalListActivity_.callSuperShowToast(activity, message);
	}
}
