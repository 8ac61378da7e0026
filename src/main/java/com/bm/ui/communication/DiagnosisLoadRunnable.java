/*
 * Packages a showLoading call on the held SpecialDiagnosisActivity_ as a Runnable.
 */
package com.bm.ui.communication;

class DiagnosisLoadRunnable implements Runnable {
    final SpecialDiagnosisActivity_ activity;

    DiagnosisLoadRunnable(SpecialDiagnosisActivity_ activity) {
        this.activity = activity;
    }

    public void run() {
        this.activity.showLoading();
    }
}
