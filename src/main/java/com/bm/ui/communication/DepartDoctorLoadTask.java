/*
 * Background task that holds a DepartDoctorListActivity_ and, when executed, passes it to
 * DepartDoctorListActivity_.superRefreshFriendList.
 */
package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

class DepartDoctorLoadTask
    extends BackgroundExecutor.Task {
  final DepartDoctorListActivity_ activity;

  DepartDoctorLoadTask(DepartDoctorListActivity_ activity, String id, int delay, String serial) {
    super(id, delay, serial);
    this.activity = activity;
  }

  public void execute() {
    try {
      DepartDoctorListActivity_.superRefreshFriendList(activity);
    } catch (Throwable e) {
      // Throwables are handed to the default uncaught-exception handler rather than dropped.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
