/*
 * A Runnable that keeps the activity and calls FreeDiagnosisActivity_.callSuperShowLoading, the
 * UI-thread step that opens each load.
 */
package com.bm.ui.communication;

class FreeDiagnosisRefreshRunnable implements Runnable {
  final FreeDiagnosisActivity_ activity;

  FreeDiagnosisRefreshRunnable(FreeDiagnosisActivity_ activity) {
    super();
    this.activity = activity;
  }

  @Override
  public void run() {
    FreeDiagnosisActivity_.callSuperShowLoading(activity);
  }
}
