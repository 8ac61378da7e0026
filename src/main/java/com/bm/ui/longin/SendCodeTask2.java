/*
 * Background executor task that runs superDoRegisterWithOption with the stored code type; id,
 * delay and serial go unchanged to BackgroundExecutor.Task.
 */
package com.bm.ui.longin;

import org.androidannotations.api.BackgroundExecutor;

class SendCodeTask2 extends BackgroundExecutor.Task{
	final RegFirstActivity_ activity;
	final RegFirstActivity.CodeType codeType;
	
	SendCodeTask2(RegFirstActivity_ activity,
			String id, int delay, String serial, RegFirstActivity.CodeType codeType) {
		super(id, delay, serial);
		this.activity = activity;
		this.codeType = codeType;
	}

	@Override
	public void execute() {
		// Any Throwable is handed to the process-wide default uncaught exception handler with the
		// current thread rather than escaping execute.
		try {
			activity.superDoRegisterWithOption(codeType);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}
}
