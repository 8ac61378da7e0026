/*
 * Background task that holds a DepartDoctorListActivity_ and a Doctor and, when executed, passes
 * both to DepartDoctorListActivity_.superAddDoctorFriend.
 */
package com.bm.ui.communication;

import com.bm.data.entity.Doctor;

import org.androidannotations.api.BackgroundExecutor;

class DepartDoctorFriendTask
    extends BackgroundExecutor.Task {
  final DepartDoctorListActivity_ activity;
  final Doctor doctor;

  DepartDoctorFriendTask(DepartDoctorListActivity_ activity, String id, int delay, String serial,
      Doctor doctor) {
    super(id, delay, serial);
    this.activity = activity;
    this.doctor = doctor;
  }

  public void execute() {
    try {
      DepartDoctorListActivity_.superAddDoctorFriend(activity, doctor);
    } catch (Throwable e) {
      // Any Throwable is passed to the default uncaught-exception handler, so a failure is
      // reported like an uncaught crash instead of being dropped here.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
