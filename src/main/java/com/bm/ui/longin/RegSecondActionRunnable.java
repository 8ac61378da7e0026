package com.bm.ui.longin;

/**
 * Runs the superclass showLoginProgress on the main thread.
 */
class RegSecondActionRunnable implements Runnable {
    final RegSecondActivity_ activity;

    RegSecondActionRunnable(RegSecondActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superShowLoginProgress();
    }
}
