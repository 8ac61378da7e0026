package com.bm.ui.longin;

/**
 * Runs the superclass showBindProgress on the main thread.
 */
class RegThirdCleanupRunnable implements Runnable {
    final RegThirdActivity_ activity;

    RegThirdCleanupRunnable(RegThirdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superShowBindProgress();
    }
}
