package com.bm.ui.longin;

/**
 * Runs the superclass showLoginProgress on the main thread.
 */
class RegThirdActionRunnable implements Runnable {
    final RegThirdActivity_ activity;

    RegThirdActionRunnable(RegThirdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superShowLoginProgress();
    }
}
