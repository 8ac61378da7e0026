/*
 * A background-executor task that runs the first-diagnosis card load by calling
 * FirstDiagnosisActivity_.callSuperLoadCardInfo with the held activity; id, delay and serial pass
 * unchanged to BackgroundExecutor.Task.
 */
package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

class FirstDiagnosisLoadTask extends BackgroundExecutor.Task {
  final FirstDiagnosisActivity_ activity;

  FirstDiagnosisLoadTask(FirstDiagnosisActivity_ activity, String id, int delay, String serial) {
    super(id, delay, serial);
    this.activity = activity;
  }

  @Override
  public void execute() {
  try {
  FirstDiagnosisActivity_.callSuperLoadCardInfo(activity);
  } catch (Throwable e) {
    // Any throwable goes to the default uncaught-exception handler, so a failed load is reported
    // instead of vanishing inside the executor.
    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
  }
  }
}
