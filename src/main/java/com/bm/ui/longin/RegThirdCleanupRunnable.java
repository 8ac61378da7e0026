package com.bm.ui.longin;

/**
 * Wraps activity.hideBindProgress() so it can be posted and run later.
 */
class RegThirdCleanupRunnable implements Runnable {
    final RegThirdActivity_ activity;

    RegThirdCleanupRunnable(RegThirdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideBindProgress();
    }
}
