package com.bm.ui.communication;

import com.bm.data.entity.Doctor;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs addFriend for the captured doctor on the background executor.
 */
class SpecialDoctorListDoctorTask extends BackgroundExecutor.Task
{
    final SpecialDoctorListActivity_ activity;
    final Doctor doctor;

    SpecialDoctorListDoctorTask(SpecialDoctorListActivity_ paramSpecialDoctorListActivity_, String id, int delay, String serial, Doctor paramDoctor)
    {
        super(id, delay, serial);
        this.activity = paramSpecialDoctorListActivity_;
        this.doctor = paramDoctor;
    }

    public void execute()
    {
        try
        {
            this.activity.addFriend(this.doctor);
            return;
        }
        catch (Throwable localThrowable)
        {
            // Failures are sent to the default uncaught handler so they still surface.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
    }
}
