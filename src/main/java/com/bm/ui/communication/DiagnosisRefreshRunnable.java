/*
 * Packages a hideLoading call on the held SpecialDiagnosisActivity_ as a Runnable.
 */
package com.bm.ui.communication;

class DiagnosisRefreshRunnable implements Runnable {
    final SpecialDiagnosisActivity_ activity;

    DiagnosisRefreshRunnable(SpecialDiagnosisActivity_ activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.hideLoading();
    }
}
