package com.zenvemex.app;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the application's cache clearing; id, delay and serial go to
 * BackgroundExecutor.Task for scheduling. Any Throwable is handed to the default
 * uncaught-exception handler.
 */
class CacheClearTask extends BackgroundExecutor.Task {
	final BMApplication_ application;
	CacheClearTask(BMApplication_ application, String id, int delay, String serial) {
		super(id, delay, serial);
		this.application = application;
	}
	@Override
	public void execute() {
		try {
			application.clearCaches();
		} catch (Throwable e) {
			Thread.UncaughtExceptionHandler uncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
			uncaughtExceptionHandler.uncaughtException(Thread.currentThread(), e);
		}
	}
}
