package com.bm.ui.longin;

/**
 * Runs the superclass goToMain on the main thread.
 */
class RegThirdRefreshRunnable implements Runnable {
    final RegThirdActivity_ activity;

    RegThirdRefreshRunnable(RegThirdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superGoToMain();
    }
}
