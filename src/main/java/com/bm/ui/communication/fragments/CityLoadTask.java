/*
 * Background task that runs CityListFragment's own loadAreas body for one fragment. Any Throwable
 * is passed to the default uncaught-exception handler and reported like an uncaught error on the
 * current thread.
 */
package com.bm.ui.communication.fragments;

import org.androidannotations.api.BackgroundExecutor;

class CityLoadTask
        extends BackgroundExecutor.Task
{

    final CityListFragmentBinder fragment;

     CityLoadTask(CityListFragmentBinder fragment, String id, int delay, String serial) {
        super(id, delay, serial);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        try {
            CityListFragmentBinder.runSuperLoadAreas(fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
