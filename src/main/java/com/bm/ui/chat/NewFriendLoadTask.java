package com.bm.ui.chat;

import org.androidannotations.api.BackgroundExecutor;

class NewFriendLoadTask extends BackgroundExecutor.Task
{

    private final NewFriendAcitivity_ activity;

    /**
     * s, i and s1 go straight to BackgroundExecutor.Task; this task carries no other data.
     */
    NewFriendLoadTask(NewFriendAcitivity_ newfriendacitivity_, String s, int i, String s1)
    {
        super(s, i, s1);
        activity = newfriendacitivity_;
    }

    public void execute()
    {
        try
        {
            activity.superInitViews();
        }
        catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
