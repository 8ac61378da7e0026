package com.bm.ui.chat;

class PlatformTalkRunnable
    implements Runnable
{

    private final PlatformTalkActivity_ activity;

    PlatformTalkRunnable(PlatformTalkActivity_ platformtalkactivity_)
    {
        activity = platformtalkactivity_;
    }

    /**
     * Runs on whichever thread posts it; it only forwards to access$2500.
     */
    public void run()
    {
        PlatformTalkActivity_.access$2500(activity);
    }
}
