/*
 * Background task that runs DoctorDepartFragment's own loadDepartments body for one fragment. Any
 * Throwable is passed to the default uncaught-exception handler and reported like an uncaught
 * error on the current thread.
 */
package com.bm.ui.communication.fragments;

import org.androidannotations.api.BackgroundExecutor;

class DoctorDepartLoadTask
        extends BackgroundExecutor.Task
{

    final DoctorDepartFragmentBinder fragment;

     DoctorDepartLoadTask(DoctorDepartFragmentBinder fragment, String id, int delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            DoctorDepartFragmentBinder.runSuperLoadDepartments(fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
