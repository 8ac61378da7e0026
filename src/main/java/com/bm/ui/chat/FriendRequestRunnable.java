package com.bm.ui.chat;

class FriendRequestRunnable implements Runnable {
	final NewFriendAcitivity_ activity;
	final int position;
	FriendRequestRunnable(NewFriendAcitivity_ activity, int position) {
		this.activity = activity;
		this.position = position;
	}
	/**
	 * Hands its int to NewFriendAcitivity's showToast on the thread it is posted to.
	 */
	@Override
	public void run() {
		activity.superShowToast(position);
	}
}
