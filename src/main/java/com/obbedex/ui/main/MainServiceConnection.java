/*
 * On binding, casts the binder to ContactSyncService.LocalBinder and asks the service to sync
 * friends; the bound service must return that binder type. Disconnection does nothing.
 */
package com.obbedex.ui.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bm.service.ContactSyncService;

class MainServiceConnection implements ServiceConnection {
  final MainActivity activity;

  MainServiceConnection(MainActivity activity) {
    this.activity = activity;
  }

  public void onServiceConnected(ComponentName name, IBinder service) {
    ((ContactSyncService.LocalBinder) service).getService().syncFriends();
  }

  public void onServiceDisconnected(ComponentName name) {
  }
}
