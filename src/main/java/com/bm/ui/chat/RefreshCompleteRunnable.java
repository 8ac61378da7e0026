/*
 * Ends a ContactListActivity's refresh indicator; showContacts posts it late so the indicator
 * lasts two seconds.
 */
package com.bm.ui.chat;

class RefreshCompleteRunnable
    implements Runnable
{

    private final ContactListActivity listActivity;

    RefreshCompleteRunnable(ContactListActivity contactlistactivity)
    {
        listActivity = contactlistactivity;
    }

    public void run()
    {
        listActivity.refreshListView.onRefreshComplete();
    }
}
