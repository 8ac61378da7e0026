package com.bm.ui.chat;

class FriendRequestRunnable implements Runnable {
	final NewFriendAcitivity_ activity;
	final int position;
	FriendRequestRunnable(NewFriendAcitivity_ activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	/**
	 * Hands its int to showToast, which posts it to the UI thread.
	 */
	@Override
	public void run() {
		activity.showToast(position);
	}
}
