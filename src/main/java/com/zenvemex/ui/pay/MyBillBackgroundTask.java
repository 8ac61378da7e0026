/*
 * Background executor task that calls superLoadBills on the activity with the stored append flag;
 * the id, delay and serial go to the executor's Task for scheduling. Any throwable goes to the
 * default uncaught exception handler instead of being lost on the worker thread.
 */
package com.zenvemex.ui.pay;

import org.androidannotations.api.BackgroundExecutor;

class MyBillBackgroundTask extends BackgroundExecutor.Task {
	final MyBillActivity_ activity;
	final boolean append;

	MyBillBackgroundTask(MyBillActivity_ myBillActivity, String id, int delay,
			String serial, boolean append) {
		super(id, delay, serial);
		activity = myBillActivity;
		this.append = append;
	}

	@Override
	public void execute() {
		try {
			activity.superLoadBills(append);
		} catch (Throwable throwable) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), throwable);
		}
	}
}
