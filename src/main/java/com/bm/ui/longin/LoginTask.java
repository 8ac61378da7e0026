/*
 * Background executor task that runs the login activity's superDoLogin, passing id, delay and
 * serial to BackgroundExecutor.Task; any Throwable goes to the default uncaught exception handler.
 */
package com.bm.ui.longin;

import org.androidannotations.api.BackgroundExecutor;

class LoginTask extends BackgroundExecutor.Task {
  final LoginAndRegActivity_ activity;

  LoginTask(LoginAndRegActivity_ activity, String id, int delay, String serial) {
    super(id, delay, serial);
    this.activity = activity;
  }

  @Override
  public void execute() {
    try {
      activity.superDoLogin();
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
