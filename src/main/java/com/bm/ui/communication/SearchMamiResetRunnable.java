/*
 * Runnable that calls the activity's initViews, which disables search and starts loading.
 */
package com.bm.ui.communication;

class SearchMamiResetRunnable implements Runnable {

	final SearchMamiActivity_ activity;

	SearchMamiResetRunnable(SearchMamiActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initViews();
	}

}
