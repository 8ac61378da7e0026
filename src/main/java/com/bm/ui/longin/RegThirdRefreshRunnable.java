package com.bm.ui.longin;

/**
 * Wraps activity.hideNicknameProgress() so it can be posted and run later.
 */
class RegThirdRefreshRunnable implements Runnable {
    final RegThirdActivity_ activity;

    RegThirdRefreshRunnable(RegThirdActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.hideNicknameProgress();
    }
}
