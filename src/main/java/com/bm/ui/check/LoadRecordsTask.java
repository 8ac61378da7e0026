/*
 * Executor task whose execute calls CheckRecordActivity_.callSuperInitViews on its receiver. The
 * id, delay and serial go to the base Task, and any Throwable goes to the default
 * uncaught-exception handler.
 */
package com.bm.ui.check;

import org.androidannotations.api.BackgroundExecutor;

class LoadRecordsTask extends BackgroundExecutor.Task {
  private final CheckRecordActivity_ receiver;

  LoadRecordsTask(CheckRecordActivity_ receiver, String id, int delay, String serial) {
    super(id, delay, serial);
    this.receiver = receiver;
  }

  @Override
  public void execute() {
    try {
      CheckRecordActivity_.callSuperInitViews(receiver);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
