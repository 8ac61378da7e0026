package com.bm.ui.chat;

import com.bm.data.entity.FriendshipMessage;

import org.androidannotations.api.BackgroundExecutor;

class NewFriendMessageTask extends BackgroundExecutor.Task
{

    private final NewFriendAcitivity_ activity;
    private final int index;
    private final FriendshipMessage message;

    /**
     * s, i and s1 go straight to BackgroundExecutor.Task; j and the message reach deleteRequest
     * unchanged.
     */
    NewFriendMessageTask(NewFriendAcitivity_ newfriendacitivity_, String s, int i, String s1, int j, FriendshipMessage friendshipmessage)
    {
        super(s, i, s1);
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
