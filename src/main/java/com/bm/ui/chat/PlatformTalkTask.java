package com.bm.ui.chat;

import org.androidannotations.api.BackgroundExecutor;

class PlatformTalkTask extends BackgroundExecutor.Task
{

    private final PlatformTalkActivity_ activity;
    private final String content;

    /**
     * id, delay and serial go to BackgroundExecutor.Task; s2 is the content passed to ChatActivity's scheduleExpiry.
     */
    PlatformTalkTask(PlatformTalkActivity_ platformtalkactivity_, String id, int delay, String serial, String s2)
    {
        super(id, delay, serial);
        activity = platformtalkactivity_;
        content = s2;
    }

    public void execute()
    {
        try
        {
            activity.superScheduleExpiry(content);
        }
        catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
