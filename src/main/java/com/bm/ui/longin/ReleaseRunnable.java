/*
 * Runnable that calls superResetSendState on the stored activity each time it is run.
 */
package com.bm.ui.longin;

class ReleaseRunnable implements Runnable {
  final RetrieveActivity_ activity;

  ReleaseRunnable(RetrieveActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.superResetSendState();
  }
}
