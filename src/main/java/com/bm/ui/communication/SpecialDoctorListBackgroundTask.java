/*
 * The base Task receives id, delay and serial unchanged. execute calls initViews on the held
 * SpecialDoctorListActivity_ and forwards any Throwable to the default uncaught-exception handler
 * of the running thread.
 */
package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs initViews, the doctor load, on the background executor.
 */
class SpecialDoctorListBackgroundTask extends BackgroundExecutor.Task
{
    final SpecialDoctorListActivity_ activity;

    SpecialDoctorListBackgroundTask(SpecialDoctorListActivity_ activity, String id, int delay, String serial)
    {
        super(id, delay, serial);
        this.activity = activity;
    }

    public void execute()
    {
        try
        {
            this.activity.initViews();
            return;
        }
        catch (Throwable e)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
