package com.bm.ui.longin;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Calls activity.superLoginInBackground(); any Throwable goes to the current thread's default uncaught-exception
 * handler instead of leaving execute().
 */
class RegSecondBindTask extends BackgroundExecutor.Task {
    final RegSecondActivity_ activity;

    RegSecondBindTask(RegSecondActivity_ activity, String id, int delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.superLoginInBackground();
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
