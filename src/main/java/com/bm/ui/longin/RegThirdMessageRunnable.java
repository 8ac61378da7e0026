package com.bm.ui.longin;

/**
 * Shows the text captured at construction through showMessage when run.
 */
class RegThirdMessageRunnable implements Runnable {
    final String text;
    final RegThirdActivity_ activity;

    RegThirdMessageRunnable(RegThirdActivity_ activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        activity.showMessage(text);
    }
}
