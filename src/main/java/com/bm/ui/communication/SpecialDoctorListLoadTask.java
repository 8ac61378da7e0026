/*
 * Runs SpecialDoctorListActivity_.refreshFriendList as a BackgroundExecutor task with the given
 * id, delay and serial. A Throwable raised there is sent to the default uncaught-exception handler
 * rather than dropped.
 */
package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

class SpecialDoctorListLoadTask extends BackgroundExecutor.Task
{
    final SpecialDoctorListActivity_ activity;

    SpecialDoctorListLoadTask(SpecialDoctorListActivity_ activity, String id, int delay, String serial)
    {
        super(id, delay, serial);
        this.activity = activity;
    }

    public void execute()
    {
        try
        {
            this.activity.refreshFriendList();
            return;
        }
        catch (Throwable e)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
