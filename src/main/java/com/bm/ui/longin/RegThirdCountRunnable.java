package com.bm.ui.longin;

/**
 * Hands the captured count unchanged to showMessageRes when run.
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
        activity.showMessageRes(count);
    }
}
