package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs initViews, the diagnosis load, on the background executor.
 */
class DiagnosisBackgroundTask extends BackgroundExecutor.Task {
    final SpecialDiagnosisActivity_ activity;

    DiagnosisBackgroundTask(SpecialDiagnosisActivity_ paramSpecialDiagnosisActivity_, String paramString1, int paramInt, String paramString2) {
        super(paramString1, paramInt, paramString2);
        this.activity = paramSpecialDiagnosisActivity_;
    }

    public void execute() {
        try {
            this.activity.initViews();
            return;
        } catch (Throwable localThrowable) {
            // Failures go to the default uncaught handler instead of being lost on the worker
            // thread.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
        }
    }
}
