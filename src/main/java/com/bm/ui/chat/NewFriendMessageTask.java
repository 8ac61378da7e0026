package com.bm.ui.chat;

import com.bm.data.entity.FriendshipMessage;

import org.androidannotations.api.BackgroundExecutor;

class NewFriendMessageTask extends BackgroundExecutor.Task
{

    private final NewFriendAcitivity_ activity;
    private final int index;
    private final FriendshipMessage message;

    /**
     * id, delay and serial go straight to BackgroundExecutor.Task; j and the message reach deleteRequest
     * unchanged.
     */
    NewFriendMessageTask(NewFriendAcitivity_ newfriendacitivity_, String id, int delay, String serial, int j, FriendshipMessage friendshipmessage)
    {
        super(id, delay, serial);
        activity = newfriendacitivity_;
        index = j;
        message = friendshipmessage;
    }

    public void execute()
    {
        try
        {
            activity.superDeleteRequest(index, message);
        }
        catch (Throwable throwable)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
