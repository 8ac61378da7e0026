/*
 * Keeps a message string with its SpecialDoctorListActivity_, so that run can pass it to showToast
 * later.
 */
package com.bm.ui.communication;

class SpecialDoctorListMessageRunnable implements Runnable {
    final SpecialDoctorListActivity_ activity;
    final String message;

    SpecialDoctorListMessageRunnable(SpecialDoctorListActivity_ activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        this.activity.showToast(this.message);
    }
}
