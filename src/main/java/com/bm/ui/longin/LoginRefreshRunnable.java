/*
 * Runnable that calls superShowRegisterDialog on the stored login activity each time it is run.
 */
package com.bm.ui.longin;

class LoginRefreshRunnable implements Runnable {
  final LoginAndRegActivity_ activity;

  LoginRefreshRunnable(LoginAndRegActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.superShowRegisterDialog();
  }
}
