/*
 * Connection callback for a RegisterThirdActivity: it logs under the RegSecondActivity tag and
 * stores the bound CommunicationService in the host's mCommunicationService field. Disconnection
 * changes nothing.
 */
package com.bm.ui.longin;

import android.util.Log;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bm.util.Logger;
import com.bm.service.CommunicationService;

class RegSecondServiceConnection implements ServiceConnection {
    final RegisterThirdActivity host;

    RegSecondServiceConnection(RegisterThirdActivity host) {
        this.host = host;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        Logger.logWithLevel("RegSecondActivity", "onServiceConnected", Log.DEBUG);
        // The cast requires the service to return a CommunicationService.CommunicationBinder; any
        // other binder throws ClassCastException.
        host.mCommunicationService = ((CommunicationService.CommunicationBinder) service).getService();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
