/*
 * Callbacks for one connection attempt; BondStateReceiver calls onDeviceBound before it starts
 * connecting the bonded device.
 */
package com.bm.ui.bluetooth.linsteners;

import android.bluetooth.BluetoothDevice;

public interface OnConnectListener {

	void onConnectionFailed();

	void onDeviceConnected(BluetoothDevice device);

	void onDeviceBound(BluetoothDevice device);
}
