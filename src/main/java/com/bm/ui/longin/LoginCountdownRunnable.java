/*
 * Runnable that calls superShowProgress on the stored login activity each time it is run.
 */
package com.bm.ui.longin;

class LoginCountdownRunnable implements Runnable {
  final LoginAndRegActivity_ activity;

  LoginCountdownRunnable(LoginAndRegActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.superShowProgress();
  }
}
