/*
 * BackgroundExecutor task that calls ContactActivity_.refreshContacts with the stored activity and
 * boolean arguments; the id, delay and serial go to the base task.
 */
package com.obbedex.ui.main;

import org.androidannotations.api.BackgroundExecutor;

class RefreshContactsTask extends BackgroundExecutor.Task {
  final ContactActivity_ activity;
  final boolean[] refreshArgs;

  RefreshContactsTask(ContactActivity_ activity, String id, int delay, String serial, boolean[] refreshArgs) {
    super(id, delay, serial);
    this.activity = activity;
    this.refreshArgs = refreshArgs;
  }

  public void execute() {
    try {
      ContactActivity_.refreshContacts(this.activity, this.refreshArgs);
      return;
    } catch (Throwable e) {
      // Any Throwable from the call is handed to the default uncaught exception handler with the
      // current thread.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
