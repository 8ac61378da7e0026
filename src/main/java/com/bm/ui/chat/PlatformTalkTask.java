/*
 * Background task whose execute calls the activity's superScheduleExpiry with the stored content.
 */
package com.bm.ui.chat;

import org.androidannotations.api.BackgroundExecutor;

class PlatformTalkTask extends BackgroundExecutor.Task
{

    private final PlatformTalkActivity_ activity;
    private final String content;

    /**
     * id, delay and serial go to BackgroundExecutor.Task; content is the text passed to ChatActivity's scheduleExpiry.
     */
    PlatformTalkTask(PlatformTalkActivity_ activity, String id, int delay, String serial, String content)
    {
        super(id, delay, serial);
        this.activity = activity;
        this.content = content;
    }

    public void execute()
    {
        try
        {
            activity.superScheduleExpiry(content);
        }
        catch (Throwable throwable)
        {
            // Any Throwable from scheduleExpiry, errors included, is passed to the default
            // uncaught exception handler with the executor's thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
