package com.bm.ui.chat;

class NewFriendUpdateRunnable
    implements Runnable
{

    private final NewFriendAcitivity_ activity;

    NewFriendUpdateRunnable(NewFriendAcitivity_ activity)
    {
        this.activity = activity;
    }

    /**
     * Runs on whichever thread posts it; it only forwards to showLoading.
     */
    public void run()
    {
        activity.superShowLoading();
    }
}
