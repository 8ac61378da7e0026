/*
 * Background executor task that runs the activity's superSubmitRetrieve, passing id, delay and
 * serial to BackgroundExecutor.Task; any Throwable goes to the default uncaught exception handler.
 */
package com.bm.ui.longin;

import org.androidannotations.api.BackgroundExecutor;

class ResetTask extends BackgroundExecutor.Task {
  final RetrieveActivity_ activity;

  ResetTask(RetrieveActivity_ activity, String id, int delay, String serial) {
    super(id, delay, serial);
    this.activity = activity;
  }

  @Override
  public void execute() {
    try {
      activity.superSubmitRetrieve();
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
