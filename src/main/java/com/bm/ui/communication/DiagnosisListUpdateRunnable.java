package com.bm.ui.communication;

import java.util.List;

/**
 * Holds the list reference and hands it to showDiagnosis when run.
 */
class DiagnosisListUpdateRunnable implements Runnable {
    final SpecialDiagnosisActivity_ activity;
    final List doctors;

    DiagnosisListUpdateRunnable(SpecialDiagnosisActivity_ paramSpecialDiagnosisActivity_, List paramList) {
        this.activity = paramSpecialDiagnosisActivity_;
        this.doctors = paramList;
    }

    public void run() {
        this.activity.showDiagnosis(this.doctors);
    }
}
