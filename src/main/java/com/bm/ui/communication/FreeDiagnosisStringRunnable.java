/*
 * A Runnable that keeps one message and passes it to
 * FreeDiagnosisActivity_.callSuperShowErrorMessage, which shows it on the UI thread.
 */
package com.bm.ui.communication;

class FreeDiagnosisStringRunnable implements Runnable {
  final FreeDiagnosisActivity_ activity;
  final String text;

  FreeDiagnosisStringRunnable(FreeDiagnosisActivity_ activity, String text) {
    super();
    this.activity = activity;
    this.text = text;
  }

  @Override
  public void run() {
    FreeDiagnosisActivity_.callSuperShowErrorMessage(activity, text);
  }
}
