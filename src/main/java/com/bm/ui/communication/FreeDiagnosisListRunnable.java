/*
 * A Runnable that keeps a doctor list, which may be null, and hands it to
 * FreeDiagnosisActivity_.callSuperShowDiagnosisList to update the adapter and tips.
 */
package com.bm.ui.communication;

import java.util.List;

class FreeDiagnosisListRunnable implements Runnable {
  final FreeDiagnosisActivity_ activity;
  final List list;

  FreeDiagnosisListRunnable(FreeDiagnosisActivity_ activity, List list) {
    super();
    this.activity = activity;
    this.list = list;
  }

  @Override
  public void run() {
    FreeDiagnosisActivity_.callSuperShowDiagnosisList(activity, list);
  }
}
