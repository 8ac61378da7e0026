/*
 * run passes the stored int index to showToastRes on the held SpecialDiagnosisActivity_, letting
 * that call travel as a Runnable.
 */
package com.bm.ui.communication;

class DiagnosisIndexRunnable implements Runnable {
    final SpecialDiagnosisActivity_ activity;
    final int index;

    DiagnosisIndexRunnable(SpecialDiagnosisActivity_ activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    public void run() {
        this.activity.showToastRes(this.index);
    }
}
