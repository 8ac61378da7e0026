/*
 * Background task that adds one doctor as a friend: when the executor runs it, execute passes the
 * stored activity and doctor to HospitalDoctorListActivity_.callSuperAddFriend.
 */
package com.bm.ui.communication;

import com.bm.data.entity.Doctor;

import org.androidannotations.api.BackgroundExecutor;

class DoctorAddTask extends BackgroundExecutor.Task {
	final HospitalDoctorListActivity_ activity;
	final Doctor doctor;

	DoctorAddTask(HospitalDoctorListActivity_ activity, String id, int delay, String serial, Doctor doctor) {
		super(id, delay, serial);
		this.activity = activity;
		this.doctor = doctor;
	}

	public void execute() {
		try {
			HospitalDoctorListActivity_.callSuperAddFriend(activity, doctor);
		} catch (Throwable throwable) {
			// Any failure goes to the process-wide default uncaught-exception handler, together
			// with the current worker thread.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
		}
	}
}
