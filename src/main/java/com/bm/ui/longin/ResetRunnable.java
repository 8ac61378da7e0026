/*
 * Runnable that calls superOnCodeSendEnd on the stored activity each time it is run.
 */
package com.bm.ui.longin;

class ResetRunnable implements Runnable {
  final RetrieveActivity_ activity;

  ResetRunnable(RetrieveActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.superOnCodeSendEnd();
  }
}
