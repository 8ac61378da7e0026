/*
 * Runnable that calls the activity's hideLoading, which re-enables search and ends the refresh
 * state.
 */
package com.bm.ui.communication;

class SearchDoctorRefreshRunnable implements Runnable {

	final SearchDoctorActivity_ activity;

	SearchDoctorRefreshRunnable(SearchDoctorActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideLoading();
	}

}
