/*
 * Runnable that holds an AddMamiActivity_ and, when run, passes it to
 * AddMamiActivity_.callSuperInitViews.
 */
package com.bm.ui.communication;

class AddMamiCompleteRunnable
    implements Runnable {
  final AddMamiActivity_ activity;

  AddMamiCompleteRunnable(AddMamiActivity_ activity) {
    this.activity = activity;
  }

  public void run() {
    AddMamiActivity_.callSuperInitViews(activity);
  }
}
