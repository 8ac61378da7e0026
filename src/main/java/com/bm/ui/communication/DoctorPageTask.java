/*
 * Background task for one page of doctors: execute passes the activity, page number and page size
 * to HospitalDoctorListActivity_.callSuperLoadDoctors, and the base Task keeps id, delay and
 * serial.
 */
package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

class DoctorPageTask extends BackgroundExecutor.Task {
	final HospitalDoctorListActivity_ activity;
	final int page;
	final int pageSize;

	DoctorPageTask(HospitalDoctorListActivity_ activity, String id, int delay, String serial, int page,
		int pageSize) {
		super(id, delay, serial);
		this.activity = activity;
		this.page = page;
		this.pageSize = pageSize;
	}

	public void execute() {
		try {
			HospitalDoctorListActivity_.callSuperLoadDoctors(activity, page, pageSize);
		} catch (Throwable throwable) {
			// A throwable from the load goes to the default uncaught-exception handler.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
		}
	}
}
