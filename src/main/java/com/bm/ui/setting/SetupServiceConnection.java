/*
 * Connection SetupActivity uses to bind CommunicationService; on connect it takes the service
 * object from the binder and stores it in the activity's communicationService field.
 */
package com.bm.ui.setting;

import android.util.Log;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.bm.service.CommunicationService;
import com.bm.util.Logger;

class SetupServiceConnection implements ServiceConnection {

	final SetupActivity activity;

	SetupServiceConnection(SetupActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		Logger.logWithLevel(SetupActivity.TAG, "onServiceConnected", Log.DEBUG);
		// The cast works only when the binder is the CommunicationBinder handed out by
		// CommunicationService.
		activity.communicationService = ((CommunicationService.CommunicationBinder) service).getService();
	}
}
