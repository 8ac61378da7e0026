package com.bm.ui.longin;

/**
 * Hands the captured count unchanged to showMessageRes when run.
 */
class RegSecondCountRunnable implements Runnable {
    final int count;
    final RegSecondActivity_ activity;

    RegSecondCountRunnable(RegSecondActivity_ activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        activity.showMessageRes(count);
    }
}
