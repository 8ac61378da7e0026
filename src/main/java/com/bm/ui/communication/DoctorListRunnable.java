/*
 * Runnable holding an activity and an untyped doctor list; run passes both unchanged to
 * HospitalDoctorListActivity_.callSuperShowDoctors.
 */
package com.bm.ui.communication;

import java.util.List;

class DoctorListRunnable implements Runnable {
	final HospitalDoctorListActivity_ activity;
	final List doctors;

	DoctorListRunnable(HospitalDoctorListActivity_ activity, List doctors) {
		this.activity = activity;
		this.doctors = doctors;
	}

	public void run() {
		HospitalDoctorListActivity_.callSuperShowDoctors(activity, doctors);
	}
}
