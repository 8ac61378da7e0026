/*
 * Carries a doctor list to SpecialDoctorListActivity_.showDoctors as a Runnable. The list is kept
 * by reference and read only when run executes.
 */
package com.bm.ui.communication;

import java.util.List;

class SpecialDoctorListUpdateRunnable implements Runnable {
    final SpecialDoctorListActivity_ activity;
    final List doctors;

    SpecialDoctorListUpdateRunnable(SpecialDoctorListActivity_ activity, List doctors) {
        this.activity = activity;
        this.doctors = doctors;
    }

    public void run() {
        this.activity.showDoctors(this.doctors);
    }
}
