/*
 * Passes a fetched UserInfo to the generated activity's superShowUserInfo on whatever thread this
 * runnable is posted to.
 */
package com.bm.ui.chat;

import com.bm.data.entity.UserInfo;

class ShowUserInfoRunnable implements Runnable {
	final FriendDetailActivity_ activity;
	final UserInfo info;

	ShowUserInfoRunnable(FriendDetailActivity_ activity, UserInfo info) {
		this.activity = activity;
		this.info = info;
	}

	@Override
	public void run() {
		activity.superShowUserInfo(info);
	}
}
