/*
 * Background task whose execute calls the activity's superDeleteRequest with the stored index and
 * message.
 */
package com.bm.ui.chat;

import com.bm.data.entity.FriendshipMessage;

import org.androidannotations.api.BackgroundExecutor;

class NewFriendMessageTask extends BackgroundExecutor.Task
{

    private final NewFriendAcitivity_ activity;
    private final int index;
    private final FriendshipMessage message;

    /**
     * id, delay and serial go straight to BackgroundExecutor.Task; index and message reach deleteRequest
     * unchanged.
     */
    NewFriendMessageTask(NewFriendAcitivity_ activity, String id, int delay, String serial, int index, FriendshipMessage message)
    {
        super(id, delay, serial);
        this.activity = activity;
        this.index = index;
        this.message = message;
    }

    public void execute()
    {
        try
        {
            activity.superDeleteRequest(index, message);
        }
        catch (Throwable throwable)
        {
            // Any Throwable from the delete goes to the default uncaught exception handler for the
            // executor's thread, so it does not vanish inside the task.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
