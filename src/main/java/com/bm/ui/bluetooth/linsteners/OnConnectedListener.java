/*
 * Single callback that hands an opened socket on together with its device and the kind of socket
 * that worked.
 */
package com.bm.ui.bluetooth.linsteners;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

/**
 * Told on the connect thread once an RFCOMM socket is open; socketType is "Secure" or "Insecure".
 */
public interface OnConnectedListener {

	void onConnected(BluetoothSocket socket, BluetoothDevice device, String socketType);
}
