package com.bm.ui.communication;

/**
 * When run, shows the held message text through the activity's showToast.
 */
class SpecialDoctorListMessageRunnable implements Runnable {
    final SpecialDoctorListActivity_ activity;
    final String message;

    SpecialDoctorListMessageRunnable(SpecialDoctorListActivity_ paramSpecialDoctorListActivity_, String paramString) {
        this.activity = paramSpecialDoctorListActivity_;
        this.message = paramString;
    }

    public void run() {
        this.activity.showToast(this.message);
    }
}
