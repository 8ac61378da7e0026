package com.obbedex.ui.main;

/**
 * Runnable whose only job is to call the parent showEmptyTips on the held activity.
 */
class RecentRefreshRunnable implements Runnable {
	final RecentContactActivity_ activity;

	RecentRefreshRunnable(RecentContactActivity_ recentContactActivity_) {
		this.activity = recentContactActivity_;
	}

	@Override
	public void run() {
		activity.callSuperShowEmptyTips();
	}
}
