package com.bm.ui.longin;

/**
 * Runs the superclass gotoMainActivity on the main thread.
 */
class RegSecondRunnable implements Runnable {
    final RegSecondActivity_ activity;

    RegSecondRunnable(RegSecondActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superGotoMainActivity();
    }
}
