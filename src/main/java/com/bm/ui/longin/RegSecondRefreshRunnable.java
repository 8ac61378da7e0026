package com.bm.ui.longin;

/**
 * Runs the superclass showRegisterProgress on the main thread.
 */
class RegSecondRefreshRunnable implements Runnable {
    final RegSecondActivity_ activity;

    RegSecondRefreshRunnable(RegSecondActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superShowRegisterProgress();
    }
}
