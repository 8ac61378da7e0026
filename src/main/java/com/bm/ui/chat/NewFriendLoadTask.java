package com.bm.ui.chat;

import org.androidannotations.api.BackgroundExecutor;

class NewFriendLoadTask extends BackgroundExecutor.Task
{

    private final NewFriendAcitivity_ activity;

    /**
     * id, delay and serial go straight to BackgroundExecutor.Task; this task carries no other data.
     */
    NewFriendLoadTask(NewFriendAcitivity_ activity, String id, int delay, String serial)
    {
        super(id, delay, serial);
        this.activity = activity;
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
