/*
 * A Runnable that keeps one card-record map and passes it with the activity to
 * FirstDiagnosisActivity_.callSuperShowCardStatus, the UI-thread step that follows loadCardInfo.
 */
package com.bm.ui.communication;

import java.util.Map;

class FirstDiagnosisMapRunnable implements Runnable {
  final FirstDiagnosisActivity_ activity;
  final Map data;

  FirstDiagnosisMapRunnable(FirstDiagnosisActivity_ activity, Map data) {
    super();
    this.activity = activity;
    this.data = data;
  }

  @Override
  public void run() {
    FirstDiagnosisActivity_.callSuperShowCardStatus(activity, data);
  }
}
