/*
 * Runnable that, when run, shows its stored string-resource message through the activity's
 * showToastRes.
 */
package com.bm.ui.communication;

class SearchDoctorMessageRunnable implements Runnable {

	final SearchDoctorActivity_ activity;
	final int msg;

	SearchDoctorMessageRunnable(SearchDoctorActivity_ activity, int msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void run() {
		activity.showToastRes(msg);
	}

}
