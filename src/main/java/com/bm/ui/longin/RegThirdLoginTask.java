package com.bm.ui.longin;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Calls activity.superLogin(); any Throwable goes to the current thread's default uncaught-exception
 * handler instead of leaving execute().
 */
class RegThirdLoginTask extends BackgroundExecutor.Task {
    final RegThirdActivity_ activity;

    RegThirdLoginTask(RegThirdActivity_ activity, String id, int delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    @Override
    public void execute() {
        try {
            activity.superLogin();
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
