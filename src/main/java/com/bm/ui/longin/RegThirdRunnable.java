package com.bm.ui.longin;

/**
 * Runs the superclass hideBindProgress on the main thread.
 */
class RegThirdRunnable implements Runnable {
    final RegThirdActivity_ activity;

    RegThirdRunnable(RegThirdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superHideBindProgress();
    }
}
