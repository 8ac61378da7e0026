package com.zenvemex.ui.pay;

import org.androidannotations.api.BackgroundExecutor;

class MyBillBackgroundTask extends BackgroundExecutor.Task {
	final MyBillActivity_ activity;
	final boolean append;

	MyBillBackgroundTask(MyBillActivity_ myBillActivity, String id, int delay,
			String serial, boolean flag) {
		super(id, delay, serial);
		activity = myBillActivity;
		append = flag;
	}

	@Override
	public void execute() {
		// Any Throwable from loadBills is handed to the default uncaught-exception handler.
		try {
			activity.superLoadBills(append);
		} catch (Throwable throwable) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), throwable);
		}
	}
}
