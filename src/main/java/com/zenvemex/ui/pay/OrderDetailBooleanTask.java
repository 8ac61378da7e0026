/*
 * Background executor task that, when run, calls refreshStatus on the activity with the stored
 * flag; true means a 601 answer leads to placing a call.
 */
package com.zenvemex.ui.pay;

import org.androidannotations.api.BackgroundExecutor;

class OrderDetailBooleanTask extends BackgroundExecutor.Task {
	final OrderDetailAcitivity_ activity;
	final boolean enabled;

	OrderDetailBooleanTask(OrderDetailAcitivity_ activity, String id, int delay, String serial, boolean enabled) {
		super(id, delay, serial);
		this.activity = activity;
		this.enabled = enabled;
	}

	@Override
	public void execute() {
		try {
			activity.refreshStatus(enabled);
		} catch (Throwable throwable) {
			// Any throwable from refreshStatus is handed to the default uncaught-exception handler
			// of the thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
		}
	}
}
