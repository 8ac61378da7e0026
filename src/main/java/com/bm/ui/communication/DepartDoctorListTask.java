/*
 * Background task that loads the department doctor list off the UI thread by calling the
 * activity's base loading logic with the refresh flag. Any throwable goes to the default uncaught
 * handler instead of being lost.
 */
package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

class DepartDoctorListTask extends BackgroundExecutor.Task {
  
  DepartDoctorListTask(DepartDoctorListActivity_ activity, String id, int delay, String serial, boolean refresh) {
    super(id, delay, serial);
    this.activity = activity;
    this.refresh = refresh;
  }

  final DepartDoctorListActivity_ activity;
  final boolean refresh;

  @Override
  public void execute() {
    try {
      // Runs the superclass implementation, not the override that schedules this task
      DepartDoctorListActivity_.superLoadDoctors(activity, refresh);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
