package com.bm.ui.longin;

/**
 * Hands the text captured at construction to the superclass onLoginFailed when run.
 */
class RegSecondMessageRunnable implements Runnable {
    final String text;
    final RegSecondActivity_ activity;

    RegSecondMessageRunnable(RegSecondActivity_ activity, String text2) {
        this.activity = activity;
        this.text = text2;
    }

    @Override
    public void run() {
        activity.superOnLoginFailed(text);
    }
}
