package com.bm.ui.communication;

/**
 * When run, this hides the loading state; it does not reload anything.
 */
class DiagnosisRefreshRunnable implements Runnable {
    final SpecialDiagnosisActivity_ activity;

    DiagnosisRefreshRunnable(SpecialDiagnosisActivity_ paramSpecialDiagnosisActivity_) {
        this.activity = paramSpecialDiagnosisActivity_;
    }

    public void run() {
        this.activity.hideLoading();
    }
}
