/*
 * Runnable that captures the activity, a list of doctors and a boolean; when run, it passes all
 * three unchanged, a null list included, to DepartDoctorListActivity_.superShowDoctors.
 */
package com.bm.ui.communication;

import com.bm.data.entity.Doctor;

import java.util.List;

class DepartDoctorResultRunnable
    implements Runnable {
  final DepartDoctorListActivity_ activity;
  final List<Doctor> items;
  final boolean refresh;

  DepartDoctorResultRunnable(DepartDoctorListActivity_ activity, List<Doctor> items, boolean refresh) {
    this.activity = activity;
    this.items = items;
    this.refresh = refresh;
  }

  public void run() {
    DepartDoctorListActivity_.superShowDoctors(activity, items, refresh);
  }
}
