/*
 * Runs SpecialDoctorListActivity_.addFriend for one stored Doctor as a BackgroundExecutor task,
 * passing id, delay and serial to the base Task. Any Throwable from addFriend goes to the thread's
 * default uncaught-exception handler.
 */
package com.bm.ui.communication;

import com.bm.data.entity.Doctor;

import org.androidannotations.api.BackgroundExecutor;

class SpecialDoctorListDoctorTask extends BackgroundExecutor.Task
{
    final SpecialDoctorListActivity_ activity;
    final Doctor doctor;

    SpecialDoctorListDoctorTask(SpecialDoctorListActivity_ activity, String id, int delay, String serial, Doctor doctor)
    {
        super(id, delay, serial);
        this.activity = activity;
        this.doctor = doctor;
    }

    public void execute()
    {
        try
        {
            this.activity.addFriend(this.doctor);
            return;
        }
        catch (Throwable e)
        {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
