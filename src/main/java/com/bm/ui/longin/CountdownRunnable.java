/*
 * Runnable that calls the activity's superShowCountdown with a seconds value fixed at
 * construction.
 */
package com.bm.ui.longin;

class CountdownRunnable implements Runnable {
  final RetrieveActivity_ activity;

  final long seconds;

  CountdownRunnable(RetrieveActivity_ activity, long seconds) {
    this.activity = activity;
    this.seconds = seconds;
  }

  @Override
  public void run() {
    activity.superShowCountdown(seconds);
  }
}
