package com.bm.ui.longin;

/**
 * Wraps activity.hideProgress() so it can be posted and run later.
 */
class RegSecondRefreshRunnable implements Runnable {
    final RegSecondActivity_ activity;

    RegSecondRefreshRunnable(RegSecondActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideProgress();
    }
}
