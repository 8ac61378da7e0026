package com.bm.ui.longin;

/**
 * Shows the nickname progress with the captured text when run.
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
        activity.showNicknameProgress(text);
    }
}
