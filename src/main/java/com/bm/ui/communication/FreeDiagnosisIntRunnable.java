/*
 * A Runnable that passes its int to FreeDiagnosisActivity_.callSuperUpdateProgress; despite its
 * name, position carries the string resource that updateProgress shows.
 */
package com.bm.ui.communication;

class FreeDiagnosisIntRunnable implements Runnable {
  final FreeDiagnosisActivity_ activity;
  final int position;

  FreeDiagnosisIntRunnable(FreeDiagnosisActivity_ activity, int position) {
    super();
    this.activity = activity;
    this.position = position;
  }

  @Override
  public void run() {
    FreeDiagnosisActivity_.callSuperUpdateProgress(activity, position);
  }
}
