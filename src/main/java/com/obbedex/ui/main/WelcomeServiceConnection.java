/*
 * Connection that WelcomeActivity uses for UpdateService. On connect it logs, casts the binder to
 * UpdateService.UpdateBinder and starts an update check; any other binder type would throw
 * ClassCastException. Disconnection does nothing.
 */
package com.obbedex.ui.main;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bm.service.UpdateService;
import com.bm.util.Logger;

class WelcomeServiceConnection implements ServiceConnection {
  final WelcomeActivity activity;

  WelcomeServiceConnection(WelcomeActivity activity) {
    this.activity = activity;
  }

  public void onServiceConnected(ComponentName name, IBinder service) {
    Logger.verbose("连接到更新服务------------------", new String[0]);
    ((UpdateService.UpdateBinder) service).getService().checkUpdate();
  }

  public void onServiceDisconnected(ComponentName name) {
  }
}
