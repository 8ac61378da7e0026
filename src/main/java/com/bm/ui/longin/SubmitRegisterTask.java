/*
 * Background executor task that runs superSubmitRegister on the held activity; id, delay and
 * serial go unchanged to BackgroundExecutor.Task.
 */
package com.bm.ui.longin;

import org.androidannotations.api.BackgroundExecutor;

class SubmitRegisterTask extends BackgroundExecutor.Task{
	
final RegFirstActivity_ activity;
	
	SubmitRegisterTask(RegFirstActivity_ activity,
			String id, int delay, String serial) {
		super(id, delay, serial);
		this.activity = activity;
	}

	@Override
	public void execute() {
		// Any Throwable goes to the default uncaught exception handler with the current thread.
		try {
			activity.superSubmitRegister();
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
}
