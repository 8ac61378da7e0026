/*
 * Runnable that calls superDisableButtons on the stored activity each time it is run.
 */
package com.bm.ui.longin;

class DisableRunnable implements Runnable {
  final RetrieveActivity_ activity;

  DisableRunnable(RetrieveActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.superDisableButtons();
  }
}
