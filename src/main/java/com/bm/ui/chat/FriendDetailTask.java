/*
 * Background job for the generated FriendDetailActivity_ that runs superFetchUserInfo under the
 * given id, delay and serial. Any Throwable is passed to the default uncaught-exception handler.
 */
package com.bm.ui.chat;

import org.androidannotations.api.BackgroundExecutor;

class FriendDetailTask extends BackgroundExecutor.Task {
	final FriendDetailActivity_ activity;

	FriendDetailTask(FriendDetailActivity_ activity, String id,
			int delay, String serial) {
		super(id, delay, serial);
		this.activity = activity;
	}

	@Override
	public void execute() {
		try {
			activity.superFetchUserInfo();
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), e);
		}
	}
}
