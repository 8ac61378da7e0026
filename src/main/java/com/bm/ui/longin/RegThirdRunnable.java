package com.bm.ui.longin;

/**
 * Wraps activity.goToMain() so it can be posted and run later.
 */
class RegThirdRunnable implements Runnable {
    final RegThirdActivity_ activity;

    RegThirdRunnable(RegThirdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goToMain();
    }
}
