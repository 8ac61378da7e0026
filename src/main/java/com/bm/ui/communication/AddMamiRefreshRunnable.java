/*
 * Runnable that holds an AddMamiActivity_ and, when run, passes it to
 * AddMamiActivity_.callSuperOnLoadStart.
 */
package com.bm.ui.communication;

class AddMamiRefreshRunnable
    implements Runnable {
  final AddMamiActivity_ activity;

  AddMamiRefreshRunnable(AddMamiActivity_ activity) {
    this.activity = activity;
  }

  public void run() {
    AddMamiActivity_.callSuperOnLoadStart(activity);
  }
}
