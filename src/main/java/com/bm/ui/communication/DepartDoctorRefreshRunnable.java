/*
 * Runnable that holds a DepartDoctorListActivity_ and, when run, passes it to
 * DepartDoctorListActivity_.superInitViews.
 */
package com.bm.ui.communication;

class DepartDoctorRefreshRunnable
    implements Runnable {
  final DepartDoctorListActivity_ activity;

  DepartDoctorRefreshRunnable(DepartDoctorListActivity_ activity) {
    this.activity = activity;
  }

  public void run() {
    DepartDoctorListActivity_.superInitViews(activity);
  }
}
