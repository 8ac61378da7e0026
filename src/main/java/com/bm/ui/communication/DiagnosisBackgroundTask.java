/*
 * Hands any Throwable from SpecialDiagnosisActivity_.initViews to the default uncaught-exception
 * handler instead of losing it. The id, delay and serial values pass unchanged to the base
 * BackgroundExecutor.Task.
 */
package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs initViews, the diagnosis load, on the background executor.
 */
class DiagnosisBackgroundTask extends BackgroundExecutor.Task {
    final SpecialDiagnosisActivity_ activity;

    DiagnosisBackgroundTask(SpecialDiagnosisActivity_ activity, String id, int delay, String serial) {
        super(id, delay, serial);
        this.activity = activity;
    }

    public void execute() {
        try {
            this.activity.initViews();
            return;
        } catch (Throwable e) {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
    }
}
