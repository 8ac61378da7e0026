package com.bm.ui.longin;

/**
 * Runs the superclass onCardBound on the main thread.
 */
class RegThirdInitRunnable implements Runnable {
    final RegThirdActivity_ activity;

    RegThirdInitRunnable(RegThirdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superOnCardBound();
    }
}
