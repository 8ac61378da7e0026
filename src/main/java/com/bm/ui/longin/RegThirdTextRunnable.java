package com.bm.ui.longin;

/**
 * Shows the captured text through the superclass showError when run.
 */
class RegThirdTextRunnable implements Runnable {
    final RegThirdActivity_ activity;
    final String text;

    RegThirdTextRunnable(RegThirdActivity_ activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.superShowError(text);
    }
}
