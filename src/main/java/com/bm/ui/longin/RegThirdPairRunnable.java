package com.bm.ui.longin;

/**
 * Passes the message and title ids unchanged to the superclass showMessage when run.
 */
class RegThirdPairRunnable implements Runnable {
    final int x;
    final int y;
    final RegThirdActivity_ activity;

    RegThirdPairRunnable(RegThirdActivity_ activity, int x, int y) {
        this.activity = activity;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        activity.superShowMessage(x, y);
    }
}
