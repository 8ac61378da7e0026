package com.bm.ui.longin;

/**
 * Wraps activity.init() so it can be posted and run later.
 */
class RegThirdInitRunnable implements Runnable {
    final RegThirdActivity_ activity;

    RegThirdInitRunnable(RegThirdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.init();
    }
}
