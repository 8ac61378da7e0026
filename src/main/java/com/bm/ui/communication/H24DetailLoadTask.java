/*
 * A background-executor task that runs H24DetailActivity_.callSuperPrepareData for the held
 * activity; id, delay and serial pass unchanged to BackgroundExecutor.Task.
 */
package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

class H24DetailLoadTask extends BackgroundExecutor.Task {
  final H24DetailActivity_ activity;

  H24DetailLoadTask(H24DetailActivity_ activity, String id, int delay, String serial) {
    super(id, delay, serial);
    this.activity = activity;
  }

  @Override
  public void execute() {
  try {
  H24DetailActivity_.callSuperPrepareData(activity);
  } catch (Throwable e) {
    // Throwables are handed to the default uncaught-exception handler so they surface instead of
    // dying in the executor.
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
  }
  }
}
