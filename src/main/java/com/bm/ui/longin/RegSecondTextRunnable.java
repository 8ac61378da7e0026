package com.bm.ui.longin;

/**
 * Shows the bind progress with the captured text when run.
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
        activity.showBindProgress(text);
    }
}
