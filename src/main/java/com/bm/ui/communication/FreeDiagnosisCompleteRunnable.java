/*
 * A Runnable that keeps the activity and, when run, calls
 * FreeDiagnosisActivity_.callSuperStopRefresh, the UI-thread end of a refresh.
 */
package com.bm.ui.communication;

class FreeDiagnosisCompleteRunnable implements Runnable {
  final FreeDiagnosisActivity_ activity;

  FreeDiagnosisCompleteRunnable(FreeDiagnosisActivity_ activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void run() {
    FreeDiagnosisActivity_.callSuperStopRefresh(activity);
  }
}
