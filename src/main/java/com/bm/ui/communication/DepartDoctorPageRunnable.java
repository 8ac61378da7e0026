package com.bm.ui.communication;

/**
 * The page field holds the string resource id handed to showMessageResOnUi.
 */
class DepartDoctorPageRunnable
    implements Runnable {
  final DepartDoctorListActivity_ activity;
  final int page;

  DepartDoctorPageRunnable(DepartDoctorListActivity_ activity, int page) {
    this.activity = activity;
    this.page = page;
  }

  public void run() {
    DepartDoctorListActivity_.superShowMessageResOnUi(activity, page);
  }
}
