package com.bm.ui.chat;

import org.androidannotations.api.BackgroundExecutor;

class PlatformTalkTask extends BackgroundExecutor.Task
{

    private final PlatformTalkActivity_ activity;
    private final String content;

    /**
     * s, i and s1 go to BackgroundExecutor.Task; s2 is the content passed to ChatActivity's scheduleExpiry.
     */
    PlatformTalkTask(PlatformTalkActivity_ platformtalkactivity_, String s, int i, String s1, String s2)
    {
        super(s, i, s1);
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
