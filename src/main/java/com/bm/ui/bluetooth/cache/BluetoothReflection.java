/*
 * Each call looks a public method up by name and invokes it on one device, unboxing the Boolean it
 * returns; a missing method or a failed invocation surfaces as an exception to the caller.
 */
package com.bm.ui.bluetooth.cache;

import android.bluetooth.BluetoothDevice;

import java.lang.reflect.Method;

/**
 * Bonding calls made through reflection, as on systems where they were hidden.
 */
public class BluetoothReflection {

	/**
	 * Calls createBond on the device; returns what it returned.
	 */
	public static boolean createBond(Class<?> deviceClass, BluetoothDevice device) throws Exception {
		Method method = deviceClass.getMethod("createBond");
		return (Boolean) method.invoke(device);
	}

	/**
	 * Sets the PIN the system answers the device's pairing request with.
	 */
	public static boolean setPin(String address, String pin) throws Exception {
		// The device is resolved from its address on the shared adapter, so an address
		// getRemoteDevice rejects throws before any reflection happens.
		BluetoothDevice device = BluetoothAdapterHolder.getAdapter().getRemoteDevice(address);
		Method method = BluetoothDevice.class.getMethod("setPin", byte[].class);
		// The PIN goes over as UTF-8 bytes; casting the array to Object makes it the single
		// argument instead of being spread as varargs.
		return (Boolean) method.invoke(device, (Object) pin.getBytes("UTF-8"));
	}
}
