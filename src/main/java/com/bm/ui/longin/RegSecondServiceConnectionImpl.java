/*
 * Connection callback for RegSecondActivity that stores the bound CommunicationService in
 * communicationService, which login reads to start a connection. Until this runs the field is
 * null, and login then reports a network failure. Disconnection changes nothing.
 */
package com.bm.ui.longin;

import android.util.Log;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bm.util.Logger;
import com.bm.service.CommunicationService;

class RegSecondServiceConnectionImpl implements ServiceConnection {
    final RegSecondActivity activity;

    RegSecondServiceConnectionImpl(RegSecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.logWithLevel("RegSecondActivity", "onServiceConnected", Log.DEBUG);
        // Cast requires a CommunicationService.CommunicationBinder from the service.
        activity.communicationService = ((CommunicationService.CommunicationBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
