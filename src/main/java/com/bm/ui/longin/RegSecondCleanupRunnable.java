package com.bm.ui.longin;

/**
 * Runs the superclass onRegisterSuccess on the main thread.
 */
class RegSecondCleanupRunnable implements Runnable {
    final RegSecondActivity_ activity;

    RegSecondCleanupRunnable(RegSecondActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superOnRegisterSuccess();
    }
}
