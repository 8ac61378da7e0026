package com.bm.ui.communication.fragments;

import org.androidannotations.api.BackgroundExecutor;

class AreaLoadTask
        extends BackgroundExecutor.Task
{

    final AreaListFragmentBinder fragment;

     AreaLoadTask(AreaListFragmentBinder fragment, String id, int i, String s) {
        super(id, i, s);
        this.fragment = fragment;
    }

    @Override
    public void execute() {
        // Any failure, including errors, goes to the default uncaught handler instead of being
        // lost in the executor.
        try {
            AreaListFragmentBinder.runSuperLoadAreas(fragment);
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
