/*
 * Runnable that passes its activity and the int held in page to
 * HospitalListActivity_.callSuperShowToastRes when run.
 */
package com.bm.ui.communication;

class HospitalPageRunnable implements Runnable {
	final HospitalListActivity_ activity;
	final int page;

	HospitalPageRunnable(HospitalListActivity_ activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	public void run() {
		HospitalListActivity_.callSuperShowToastRes(activity, page);
	}
}
