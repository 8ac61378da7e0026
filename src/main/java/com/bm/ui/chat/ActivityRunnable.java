/*
 * Holds the activity from construction until it runs, then calls superStopPlayingAudio on it with
 * no checks in between.
 */
package com.bm.ui.chat;

/**
 * Runs TalkActivity's stopPlayingAudio on the thread of the handler it is posted to.
 */
class ActivityRunnable implements Runnable {
    private final TalkActivity_ activity;

    ActivityRunnable(TalkActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.superStopPlayingAudio();
    }
}
