/*
 * Keeps the activity and message text until run, then passes both unchanged to
 * DepartDoctorListActivity_.superShowMessageOnUi. The text is not checked for null or empty.
 */
package com.bm.ui.communication;

/**
 * Runnable showing a text message through showMessageOnUi.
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
    DepartDoctorListActivity_.superShowMessageOnUi(activity, message);
  }
}
