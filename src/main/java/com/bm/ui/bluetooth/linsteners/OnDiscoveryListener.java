/*
 * Callbacks for one discovery run: its start, stop, errors with a message, its completion and each
 * device it finds.
 */
package com.bm.ui.bluetooth.linsteners;

import android.bluetooth.BluetoothDevice;

public interface OnDiscoveryListener {

	void onDiscoveryStart();

	void onDiscoveryStop();

	void onDiscoveryError(String message);

	void onDiscoveryFinished();

	void onFoundDevice(BluetoothDevice device);
}
