/*
 * Runnable that captures the activity, a list of users and a boolean; when run, it passes all
 * three unchanged, a null list included, to AddMamiActivity_.callSuperShowResult.
 */
package com.bm.ui.communication;

import com.bm.data.entity.UserInfo;

import java.util.List;

class AddMamiResultRunnable
    implements Runnable {
  final AddMamiActivity_ activity;
  final List<UserInfo> items;
  final boolean refresh;

  AddMamiResultRunnable(AddMamiActivity_ activity, List<UserInfo> items, boolean refresh) {
    this.activity = activity;
    this.items = items;
    this.refresh = refresh;
  }

  public void run() {
    AddMamiActivity_.callSuperShowResult(activity, items, refresh);
  }
}
