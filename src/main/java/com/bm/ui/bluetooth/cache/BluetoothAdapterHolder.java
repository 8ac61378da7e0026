/*
 * Keeps the default BluetoothAdapter in a static field once it has been found.
 */
package com.bm.ui.bluetooth.cache;

import android.bluetooth.BluetoothAdapter;

/**
 * The device's default Bluetooth adapter, looked up once; null when there is no Bluetooth.
 */
public class BluetoothAdapterHolder {

	private static BluetoothAdapter adapter;

	public static synchronized BluetoothAdapter getAdapter() {
		// Synchronized, so the lookup happens only once; a null result is not kept, so every call
		// repeats the lookup on a device without Bluetooth.
		if (adapter == null) {
			adapter = BluetoothAdapter.getDefaultAdapter();
		}
		return adapter;
	}
}
