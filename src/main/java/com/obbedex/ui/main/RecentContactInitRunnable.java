package com.obbedex.ui.main;

/**
 * Runnable that, when run, calls RecentContactActivity_.callSuperHideEmptyTips on the given activity.
 */
class RecentContactInitRunnable
    implements Runnable
{

	final RecentContactActivity_ activity;

    RecentContactInitRunnable(RecentContactActivity_ activity)
    {
        this.activity = activity;
    }

    @Override
    public void run()
    {
        RecentContactActivity_.callSuperHideEmptyTips(activity);
    }
}
