package com.bm.ui.longin;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Calls the superclass bindCard with the captured card number; any Throwable goes to the current thread's default
 * uncaught-exception handler instead of leaving execute().
 */
class RegThirdBindTask extends BackgroundExecutor.Task {
    final RegThirdActivity_ activity;
    final String text;

    RegThirdBindTask(RegThirdActivity_ activity, String id, int delay, String serial, String text) {
        super(id, delay, serial);
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void execute() {
        try {
            activity.superBindCard(text);
        } catch (Throwable throwable) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
