package com.bm.ui.chat;

class PlatformTalkRunnable
    implements Runnable
{

    private final PlatformTalkActivity_ activity;

    PlatformTalkRunnable(PlatformTalkActivity_ activity)
    {
        this.activity = activity;
    }

    /**
     * Runs on whichever thread posts it; it only forwards to ChatActivity's stopPlayingAudio.
     */
    public void run()
    {
        activity.superStopPlayingAudio();
    }
}
