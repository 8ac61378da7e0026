/*
 * Runnable that, when run, passes its activity and the int held in page to
 * HospitalDoctorListActivity_.callSuperShowToastRes.
 */
package com.bm.ui.communication;

class DoctorPageRunnable implements Runnable {
	final HospitalDoctorListActivity_ activity;
	final int page;

	DoctorPageRunnable(HospitalDoctorListActivity_ activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	public void run() {
		HospitalDoctorListActivity_.callSuperShowToastRes(activity, page);
	}
}
