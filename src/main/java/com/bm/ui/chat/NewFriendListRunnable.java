/*
 * Runnable that passes its stored list to the activity's superShowMessages on whatever thread runs
 * it.
 */
package com.bm.ui.chat;

import java.util.List;

class NewFriendListRunnable
    implements Runnable
{

    private final NewFriendAcitivity_ activity;
    private final List list;

    NewFriendListRunnable(NewFriendAcitivity_ activity, List list)
    {
        this.activity = activity;
        this.list = list;
    }

    public void run()
    {
        activity.superShowMessages(list);
    }
}
