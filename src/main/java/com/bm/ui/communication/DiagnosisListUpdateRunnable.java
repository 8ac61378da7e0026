/*
 * Carries a doctor list to SpecialDiagnosisActivity_.showDiagnosis as a Runnable. The list is held
 * by reference and read only when run executes.
 */
package com.bm.ui.communication;

import java.util.List;

class DiagnosisListUpdateRunnable implements Runnable {
    final SpecialDiagnosisActivity_ activity;
    final List doctors;

    DiagnosisListUpdateRunnable(SpecialDiagnosisActivity_ activity, List doctors) {
        this.activity = activity;
        this.doctors = doctors;
    }

    public void run() {
        this.activity.showDiagnosis(this.doctors);
    }
}
