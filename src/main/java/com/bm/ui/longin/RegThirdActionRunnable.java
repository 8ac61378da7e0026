package com.bm.ui.longin;

/**
 * Wraps activity.onCardBound() so it can be posted and run later.
 */
class RegThirdActionRunnable implements Runnable {
    final RegThirdActivity_ activity;

    RegThirdActionRunnable(RegThirdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.onCardBound();
    }
}
