package com.bm.ui.longin;

/**
 * Wraps activity.hideBindProgress() so it can be posted and run later.
 */
class RegSecondCleanupRunnable implements Runnable {
    final RegSecondActivity_ activity;

    RegSecondCleanupRunnable(RegSecondActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideBindProgress();
    }
}
