package com.bm.ui.longin;

/**
 * Hands the text captured at construction to the superclass onLoginFailed when run.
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
        activity.superOnLoginFailed(text);
    }
}
