package com.bm.ui.chat;

import java.util.List;

class NewFriendListRunnable
    implements Runnable
{

    private final NewFriendAcitivity_ activity;
    private final List list;

    NewFriendListRunnable(NewFriendAcitivity_ newfriendacitivity_, List list1)
    {
        activity = newfriendacitivity_;
        list = list1;
    }

    /**
     * Hands over the list reference stored at construction, not a copy, so caller changes made
     * before run() show through.
     */
    public void run()
    {
        activity.superShowMessages(list);
    }
}
