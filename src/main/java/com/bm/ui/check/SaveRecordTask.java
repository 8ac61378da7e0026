/*
 * Executor task whose execute calls CheckDetailActivity_.callSuperSaveRecord on its receiver. The
 * id, delay and serial go to the base Task, and any Throwable goes to the default
 * uncaught-exception handler.
 */
package com.bm.ui.check;

import org.androidannotations.api.BackgroundExecutor;

class SaveRecordTask extends BackgroundExecutor.Task {
  private final CheckDetailActivity_ receiver;

  SaveRecordTask(CheckDetailActivity_ receiver, String id, int delay, String serial) {
    super(id, delay, serial);
    this.receiver = receiver;
  }

  @Override
  public void execute() {
    try {
      CheckDetailActivity_.callSuperSaveRecord(receiver);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
