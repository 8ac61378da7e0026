package com.bm.ui.communication;

/**
 * The int is handed to showToastRes unchanged when this runs.
 */
class DiagnosisIndexRunnable implements Runnable {
    final SpecialDiagnosisActivity_ activity;
    final int index;

    DiagnosisIndexRunnable(SpecialDiagnosisActivity_ paramSpecialDiagnosisActivity_, int paramInt) {
        this.activity = paramSpecialDiagnosisActivity_;
        this.index = paramInt;
    }

    public void run() {
        this.activity.showToastRes(this.index);
    }
}
