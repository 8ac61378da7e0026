package com.bm.ui.longin;

/**
 * Passes x and y unchanged to showBindProgress when run.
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
        activity.showBindProgress(x, y);
    }
}
