/*
 * Runnable that calls the activity's hideLoading, which re-enables search and ends the refresh
 * state.
 */
package com.bm.ui.communication;

class SearchMamiRefreshRunnable implements Runnable {

	final SearchMamiActivity_ activity;

	SearchMamiRefreshRunnable(SearchMamiActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.hideLoading();
	}

}
