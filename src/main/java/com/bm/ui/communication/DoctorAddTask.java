package com.bm.ui.communication;

import com.bm.data.entity.Doctor;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task running addFriend for one doctor. Throwables are forwarded to the default
 * uncaught exception handler, not swallowed.
 */
class DoctorAddTask extends BackgroundExecutor.Task {
	final HospitalDoctorListActivity_ activity;
	final Doctor doctor;

	DoctorAddTask(HospitalDoctorListActivity_ activity, String string, int val, String string2, Doctor doctor) {
		super(string, val, string2);
		this.activity = activity;
		this.doctor = doctor;
	}

	public void execute() {
		try {
			HospitalDoctorListActivity_.callSuperAddFriend(activity, doctor);
		} catch (Throwable throwable) {
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
		}
	}
}
