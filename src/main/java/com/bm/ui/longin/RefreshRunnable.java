/*
 * Runnable that calls superStartCountdown on the stored activity each time it is run.
 */
package com.bm.ui.longin;

class RefreshRunnable implements Runnable {
  final RetrieveActivity_ activity;

  RefreshRunnable(RetrieveActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.superStartCountdown();
  }
}
