/*
 * A background-executor task that runs the free-diagnosis fetch through
 * FreeDiagnosisActivity_.callSuperInitViews; id, delay and serial go unchanged to
 * BackgroundExecutor.Task.
 */
package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

class FreeDiagnosisLoadTask extends BackgroundExecutor.Task {
  final FreeDiagnosisActivity_ activity;

  FreeDiagnosisLoadTask(FreeDiagnosisActivity_ activity, String id, int delay, String serial) {
    super(id, delay, serial);
    this.activity = activity;
  }

  @Override
  public void execute() {
  try {
  FreeDiagnosisActivity_.callSuperInitViews(activity);
  } catch (Throwable e) {
    // Throwables are passed to the default uncaught-exception handler rather than lost on the
    // executor thread.
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
  }
  }
}
