/*
 * Runnable that holds a DepartDoctorListActivity_ and, when run, passes it to
 * DepartDoctorListActivity_.superOnLoadStart.
 */
package com.bm.ui.communication;

class DepartDoctorLoadRunnable
    implements Runnable {
  final DepartDoctorListActivity_ activity;

  DepartDoctorLoadRunnable(DepartDoctorListActivity_ activity) {
    this.activity = activity;
  }

  public void run() {
    DepartDoctorListActivity_.superOnLoadStart(activity);
  }
}
