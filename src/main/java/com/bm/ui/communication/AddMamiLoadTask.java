/*
 * Background task that holds an AddMamiActivity_ and the loadMore flag and, when executed, passes
 * both to AddMamiActivity_.callSuperLoadData.
 */
package com.bm.ui.communication;

import org.androidannotations.api.BackgroundExecutor;

class AddMamiLoadTask extends BackgroundExecutor.Task {

  final AddMamiActivity_ activity;
  final boolean loadMore;

  AddMamiLoadTask(AddMamiActivity_ activity, String id, int delay, String serial, boolean loadMore) {
    super(id, delay, serial);
    this.activity = activity;
    this.loadMore = loadMore;
  }

  public void execute() {
    try {
      AddMamiActivity_.callSuperLoadData(activity, loadMore);
    } catch (Throwable e) {
      // Any Throwable goes to the default uncaught-exception handler, so it is reported like an
      // uncaught crash.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
