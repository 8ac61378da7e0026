/*
 * Runnable that, when run, shows its stored text message through the activity's showToast.
 */
package com.bm.ui.communication;

class SearchDoctorErrorRunnable implements Runnable {

	final SearchDoctorActivity_ activity;
	final String msg;

	SearchDoctorErrorRunnable(SearchDoctorActivity_ activity, String msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void run() {
		activity.showToast(msg);
	}

}
