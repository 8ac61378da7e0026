/*
 * Holds a SpecialDoctorListActivity_ and an int index, and run hands the index to showToastRes on
 * that activity.
 */
package com.bm.ui.communication;

class SpecialDoctorListIndexRunnable implements Runnable {
    final SpecialDoctorListActivity_ activity;
    final int index;

    SpecialDoctorListIndexRunnable(SpecialDoctorListActivity_ activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void run() {
        this.activity.showToastRes(this.index);
    }
}
