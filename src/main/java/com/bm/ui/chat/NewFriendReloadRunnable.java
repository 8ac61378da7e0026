package com.bm.ui.chat;

class NewFriendReloadRunnable
    implements Runnable
{

    private final NewFriendAcitivity_ activity;

    NewFriendReloadRunnable(NewFriendAcitivity_ activity)
    {
        this.activity = activity;
    }

    /**
     * Runs on whichever thread posts it; it only forwards to finishRefresh.
     */
    public void run()
    {
        activity.superFinishRefresh();
    }
}
