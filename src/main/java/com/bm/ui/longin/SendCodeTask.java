/*
 * Background executor task that runs the activity's superSendVerifyCode with the SMS or voice type
 * fixed at construction. The id, delay and serial go to BackgroundExecutor.Task, and any Throwable
 * is passed to the default uncaught exception handler.
 */
package com.bm.ui.longin;

import org.androidannotations.api.BackgroundExecutor;

class SendCodeTask extends BackgroundExecutor.Task {
  final RetrieveActivity_ activity;

  final RetrieveActivity.CodeType type;

  SendCodeTask(RetrieveActivity_ activity, String id, int delay, String serial, RetrieveActivity.CodeType type) {
    super(id, delay, serial);
    this.activity = activity;
    this.type = type;
  }

  @Override
  public void execute() {
    try {
      activity.superSendVerifyCode(type);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
