package com.bm.ui.longin;

/**
 * Hands the text captured at construction to the superclass showLoginError when run.
 */
class RegSecondNameRunnable implements Runnable {
    final String name;
    final RegSecondActivity_ activity;

    RegSecondNameRunnable(RegSecondActivity_ activity, String name) {
        this.activity = activity;
        this.name = name;
    }

    @Override
    public void run() {
        activity.superShowLoginError(name);
    }
}
