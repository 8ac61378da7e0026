/*
 * The PIN is set first so it is already in place when createBond starts pairing; both steps look
 * the device up by the same address, and exceptions from either call reach the caller.
 */
package com.bm.ui.bluetooth.cache;

import android.bluetooth.BluetoothDevice;

/**
 * Pairs without asking the user: sets the PIN, then asks for the bond.
 */
public class PairingHelper {

	public static boolean autoPair(String address, String pin) throws Exception {
		BluetoothReflection.setPin(address, pin);
		BluetoothDevice device = BluetoothAdapterHolder.getAdapter().getRemoteDevice(address);
		return BluetoothReflection.createBond(BluetoothDevice.class, device);
	}
}
