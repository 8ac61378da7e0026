/*
 * Background task whose execute calls HospitalListActivity_.callSuperLoadHospitals on the stored
 * activity. Any throwable goes to the default uncaught-exception handler.
 */
package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

class HospitalLoadTask extends BackgroundExecutor.Task {
	final HospitalListActivity_ activity;

	HospitalLoadTask(HospitalListActivity_ activity, String id, int delay, String serial) {
		super(id, delay, serial);
		this.activity = activity;
	}

	public void execute() {
		try {
			HospitalListActivity_.callSuperLoadHospitals(activity);
		} catch (Throwable throwable) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
		}
	}
}
