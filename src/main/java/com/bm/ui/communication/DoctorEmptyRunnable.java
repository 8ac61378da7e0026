/*
 * Runnable that, when run, calls HospitalDoctorListActivity_.callSuperUpdateEmptyState on the
 * activity it was built with.
 */
package com.bm.ui.communication;

class DoctorEmptyRunnable implements Runnable {
	final HospitalDoctorListActivity_ activity;

	DoctorEmptyRunnable(HospitalDoctorListActivity_ activity) {
		this.activity = activity;
	}

	public void run() {
		HospitalDoctorListActivity_.callSuperUpdateEmptyState(activity);
	}
}
