/*
 * Runnable that, when run, shows its stored string-resource message through the activity's
 * showToastRes.
 */
package com.bm.ui.communication;

class SearchMamiMessageRunnable implements Runnable {

	final SearchMamiActivity_ activity;
	final int msg;

	SearchMamiMessageRunnable(SearchMamiActivity_ activity, int msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void run() {
		activity.showToastRes(msg);
	}

}
