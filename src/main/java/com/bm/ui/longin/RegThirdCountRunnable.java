package com.bm.ui.longin;

/**
 * Hands the captured message id unchanged to the superclass showToastRes when run.
 */
class RegThirdCountRunnable implements Runnable {
    final int count;
    final RegThirdActivity_ activity;

    RegThirdCountRunnable(RegThirdActivity_ activity, int count) {
        this.activity = activity;
        this.count = count;
    }

    @Override
    public void run() {
        activity.superShowToastRes(count);
    }
}
