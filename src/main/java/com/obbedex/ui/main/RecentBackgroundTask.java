/*
 * BackgroundExecutor task that runs RecentContactActivity_.callSuperLoadRecentContacts under the
 * given id, delay and serial key; any Throwable is handed to the default uncaught-exception
 * handler with the current thread.
 */
package com.obbedex.ui.main;

import org.androidannotations.api.BackgroundExecutor;

class RecentBackgroundTask extends BackgroundExecutor.Task {
	final RecentContactActivity_ activity;

	RecentBackgroundTask(RecentContactActivity_ recentContactActivity_,
			final String id, final int delay, final String serial) {
		super(id, delay, serial);

		this.activity = recentContactActivity_;
	}

	@Override
	public void execute() {
		try {
			activity.callSuperLoadRecentContacts();
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler()
					.uncaughtException(Thread.currentThread(), e);
		}
	}
}
