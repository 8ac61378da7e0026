/*
 * Runnable that calls superOnLoginSuccess on the stored login activity when run.
 */
package com.bm.ui.longin;

class LoginRunnable implements Runnable {
  final LoginAndRegActivity_ activity;

  LoginRunnable(LoginAndRegActivity_ activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    activity.superOnLoginSuccess();
  }
}
