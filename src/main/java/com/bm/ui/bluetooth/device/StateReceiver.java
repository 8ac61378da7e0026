/*
 * Adapter state broadcasts drive the BluetoothConnectionManager given at construction; only the on
 * and off states act, and the turning-on and turning-off states in between are ignored.
 */
package com.bm.ui.bluetooth.device;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Follows the adapter: once Bluetooth is on (for instance after the enable dialog) the manager
 * starts over; when it goes off the running discovery and connection are stopped.
 */
class StateReceiver extends BroadcastReceiver {

	final BluetoothConnectionManager manager;

	StateReceiver(BluetoothConnectionManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		// Without the extra the state reads as ERROR, which matches neither branch, so the
		// broadcast does nothing.
		int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR);
		if (state == BluetoothAdapter.STATE_ON) {
			manager.restartManager();
		} else if (state == BluetoothAdapter.STATE_OFF) {
			manager.stopServices();
		}
	}
}
