/*
 * Service connection for the login activity: once the service binds, it unwraps the
 * CommunicationBinder and stores the service in activity.communicationService.
 */
package com.bm.ui.longin;

import android.util.Log;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bm.util.Logger;
import com.bm.service.CommunicationService;

class CommunicationConnection implements ServiceConnection {
    final LoginActivity activity;

    CommunicationConnection(LoginActivity activity) {
        this.activity = activity;
    }

    /**
     * Nothing is cleared here, so communicationService keeps its old reference after the service
     * disconnects.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.logWithLevel("LoginAndRegActivity", "onServiceConnected", Log.DEBUG);
        activity.communicationService = ((CommunicationService.CommunicationBinder)service).getService();
    }
}
