/*
 * Executor task whose execute calls CheckDetailActivity_.callSuperAddImageAsync with the stored
 * receiver and text. The id, delay and serial pass unchanged to the base Task, and any Throwable,
 * errors included, goes with the current thread to the default uncaught-exception handler instead
 * of escaping execute.
 */
package com.bm.ui.check;

import org.androidannotations.api.BackgroundExecutor;

class AddImageTask extends BackgroundExecutor.Task {
  private final CheckDetailActivity_ receiver;

  private final java.lang.String text;

  AddImageTask(CheckDetailActivity_ receiver, String id, int delay, String serial,
      java.lang.String text) {
    super(id, delay, serial);
    this.receiver = receiver;
    this.text = text;
  }

  @Override
  public void execute() {
    try {
      CheckDetailActivity_.callSuperAddImageAsync(receiver, text);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
