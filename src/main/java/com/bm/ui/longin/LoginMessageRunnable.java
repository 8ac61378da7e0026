/*
 * Runnable that passes a message captured at construction to the login activity's superShowError
 * when run.
 */
package com.bm.ui.longin;

class LoginMessageRunnable implements Runnable {
  final LoginAndRegActivity_ activity;

  final String message;

  LoginMessageRunnable(LoginAndRegActivity_ activity, String message) {
    this.activity = activity;
    this.message = message;
  }

  @Override
  public void run() {
    activity.superShowError(message);
  }
}
