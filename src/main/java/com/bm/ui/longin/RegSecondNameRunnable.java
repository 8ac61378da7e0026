package com.bm.ui.longin;

/**
 * Shows the name captured at construction through showMessage when run.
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
        activity.showMessage(name);
    }
}
