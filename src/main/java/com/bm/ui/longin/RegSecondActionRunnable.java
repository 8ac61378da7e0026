package com.bm.ui.longin;

/**
 * Wraps activity.onCardBound() so it can be posted and run later.
 */
class RegSecondActionRunnable implements Runnable {
    final RegSecondActivity_ activity;

    RegSecondActionRunnable(RegSecondActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onCardBound();
    }
}
