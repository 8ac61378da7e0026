/*
 * The constructor forwards id, delay and serial to BackgroundExecutor.Task, and execute calls
 * superPrepareData on the held activity.
 */
package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

/**
 * Background task that runs the superclass prepareData.
 */
class CogDetailLoadTask extends BackgroundExecutor.Task {

  final CogDetailActivity_ activity;

  CogDetailLoadTask(CogDetailActivity_ activity, String id, int delay, String serial) {
    super(id, delay, serial);
    this.activity = activity;
  }

  public void execute() {
    try {
      activity.superPrepareData();
    } catch (Throwable e) {
      // Throwables of any kind go to the default uncaught-exception handler, so they are reported
      // like an uncaught crash.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
