package com.bm.ui.longin;

/**
 * Shows the captured text through the superclass showMessage when run.
 */
class RegSecondTextRunnable implements Runnable {
    final RegSecondActivity_ activity;
    final String text;

    RegSecondTextRunnable(RegSecondActivity_ activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.superShowMessage(text);
    }
}
