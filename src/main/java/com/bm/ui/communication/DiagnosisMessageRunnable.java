package com.bm.ui.communication;

/**
 * When run, shows the held message text through showToast.
 */
class DiagnosisMessageRunnable implements Runnable {
    final SpecialDiagnosisActivity_ activity;
    final String message;

    DiagnosisMessageRunnable(SpecialDiagnosisActivity_ paramSpecialDiagnosisActivity_, String paramString) {
        this.activity = paramSpecialDiagnosisActivity_;
        this.message = paramString;
    }

    public void run() {
        this.activity.showToast(this.message);
    }
}
