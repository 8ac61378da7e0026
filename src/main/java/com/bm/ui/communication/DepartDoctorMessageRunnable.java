package com.bm.ui.communication;

/**
 * Runnable showing a text message through showMessage4.
 */
class DepartDoctorMessageRunnable
    implements Runnable {
  final DepartDoctorListActivity_ activity;
  final String message;

  DepartDoctorMessageRunnable(DepartDoctorListActivity_ activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  public void run() {
    DepartDoctorListActivity_.superShowMessage4(activity, message);
  }
}
