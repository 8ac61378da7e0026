package com.bm.ui.longin;

/**
 * Runs the superclass hideRegisterProgress on the main thread.
 */
class RegSecondInitRunnable implements Runnable {
    final RegSecondActivity_ activity;

    RegSecondInitRunnable(RegSecondActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superHideRegisterProgress();
    }
}
