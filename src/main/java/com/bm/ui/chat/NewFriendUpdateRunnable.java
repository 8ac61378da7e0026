package com.bm.ui.chat;

class NewFriendUpdateRunnable
    implements Runnable
{

    private final NewFriendAcitivity_ activity;

    NewFriendUpdateRunnable(NewFriendAcitivity_ newfriendacitivity_)
    {
        activity = newfriendacitivity_;
    }

    /**
     * Runs on whichever thread posts it; it only forwards to showLoading.
     */
    public void run()
    {
        activity.superShowLoading();
    }
}
