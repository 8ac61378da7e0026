package com.bm.ui.longin;

/**
 * Shows the text captured at construction through the superclass showToast when run.
 */
class RegThirdStringRunnable implements Runnable {
    final RegThirdActivity_ activity;
    final String text;

    RegThirdStringRunnable(RegThirdActivity_ activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.superShowToast(text);
    }
}
