/*
 * Holds the activity passed in and finishes it on any broadcast, so which broadcasts close it is
 * decided only by the IntentFilter used when registering.
 */
package com.bm.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes the activity it was made for when the broadcast it is registered for arrives.
 */
public class CloseActivityReceiver extends BroadcastReceiver {

	private final Activity activity;

	public CloseActivityReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// The intent's action is not checked here; every delivered broadcast finishes the
		// activity.
		activity.finish();
	}
}
