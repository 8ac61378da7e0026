/*
 * BackgroundExecutor task that calls ContactActivity_.refreshRemoteStatus for the stored activity.
 * The id, delay and serial go to the base task, and any Throwable is passed to the default
 * uncaught exception handler.
 */
package com.obbedex.ui.main;

import org.androidannotations.api.BackgroundExecutor;

class RefreshStatusTask extends BackgroundExecutor.Task {
  final ContactActivity_ activity;

  RefreshStatusTask(ContactActivity_ activity, String id, int delay, String serial) {
    super(id, delay, serial);
    this.activity = activity;
  }

  public void execute() {
    try {
      ContactActivity_.refreshRemoteStatus(this.activity);
      return;
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
