/*
 * Holds a message together with its SpecialDiagnosisActivity_, so that run can later pass the text
 * to showToast.
 */
package com.bm.ui.communication;

class DiagnosisMessageRunnable implements Runnable {
    final SpecialDiagnosisActivity_ activity;
    final String message;

    DiagnosisMessageRunnable(SpecialDiagnosisActivity_ activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    public void run() {
        this.activity.showToast(this.message);
    }
}
