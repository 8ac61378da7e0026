/*
 * Packages a showLoading call on the held SpecialDoctorListActivity_ as a Runnable.
 */
package com.bm.ui.communication;

class SpecialDoctorListRefreshRunnable implements Runnable {
    final SpecialDoctorListActivity_ activity;

    SpecialDoctorListRefreshRunnable(SpecialDoctorListActivity_ activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.showLoading();
    }
}
