/*
 * Runnable that calls the activity's initViews, which disables search and starts the loading
 * indicator.
 */
package com.bm.ui.communication;

class SearchDoctorResetRunnable implements Runnable {

	final SearchDoctorActivity_ activity;

	SearchDoctorResetRunnable(SearchDoctorActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initViews();
	}

}
