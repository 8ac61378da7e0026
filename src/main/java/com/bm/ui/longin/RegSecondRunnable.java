package com.bm.ui.longin;

/**
 * Wraps activity.goToMain() so it can be posted and run later.
 */
class RegSecondRunnable implements Runnable {
    final RegSecondActivity_ activity;

    RegSecondRunnable(RegSecondActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goToMain();
    }
}
