/*
 * Background task whose execute calls HospitalDoctorListActivity_.callSuperSyncContacts on the
 * stored activity; id, delay and serial go straight to BackgroundExecutor.Task.
 */
package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

class DoctorLoadTask extends BackgroundExecutor.Task {
	final HospitalDoctorListActivity_ activity;

	DoctorLoadTask(HospitalDoctorListActivity_ activity, String id, int delay, String serial) {
		super(id, delay, serial);
		this.activity = activity;
	}

	public void execute() {
		try {
			HospitalDoctorListActivity_.callSuperSyncContacts(activity);
		} catch (Throwable throwable) {
			// Failures are routed to the default uncaught-exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
		}
	}
}
