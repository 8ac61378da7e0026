/*
 * Runnable that calls superEnableButtons on the stored activity each time it is run.
 */
package com.bm.ui.longin;

class EnableRunnable implements Runnable {
  final RetrieveActivity_ activity;

  EnableRunnable(RetrieveActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.superEnableButtons();
  }
}
