package com.bm.ui.longin;

/**
 * Hands the captured message id unchanged to the superclass showMessageRes when run.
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
        activity.superShowMessageRes(count);
    }
}
