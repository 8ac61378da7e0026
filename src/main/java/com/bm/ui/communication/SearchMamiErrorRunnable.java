/*
 * Runnable that, when run, shows its stored text message through the activity's showToast.
 */
package com.bm.ui.communication;

class SearchMamiErrorRunnable implements Runnable {

	final SearchMamiActivity_ activity;
	final String msg;

	SearchMamiErrorRunnable(SearchMamiActivity_ activity, String msg) {
		this.activity = activity;
		this.msg = msg;
	}

	@Override
	public void run() {
		activity.showToast(msg);
	}

}
