/*
 * Background task that calls loadDoctors with the stored flag as its loadMore argument. The id,
 * delay and serial go to BackgroundExecutor.Task, and any Throwable is handed to the default
 * uncaught-exception handler.
 */
package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

class SearchDoctorLoadTask extends BackgroundExecutor.Task {

	final SearchDoctorActivity_ activity;
	final boolean flag;

	SearchDoctorLoadTask(SearchDoctorActivity_ activity, String id, int delay, String serial, boolean flag) {
		super(id, delay, serial);
		this.activity = activity;
		this.flag = flag;
	}

	@Override
	public void execute() {
		try {
			activity.loadDoctors(flag);
		} catch (Throwable e) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
		}
	}

}
