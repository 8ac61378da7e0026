package com.bm.ui.longin;

/**
 * Wraps activity.init() so it can be posted and run later.
 */
class RegSecondInitRunnable implements Runnable {
    final RegSecondActivity_ activity;

    RegSecondInitRunnable(RegSecondActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.init();
    }
}
