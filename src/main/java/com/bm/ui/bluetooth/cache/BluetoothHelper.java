/*
 * Static checks on the local adapter and on device-type bitmasks. Every device test passes the
 * reported type through typeOf and ANDs it with a mask, so any shared bit counts as a match. The
 * adapter comes from BluetoothAdapterHolder, and a null adapter is what marks Bluetooth as
 * unsupported.
 */
package com.bm.ui.bluetooth.cache;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.pm.PackageManager;

import com.bm.ui.bluetooth.bean.DeviceProxy;

/**
 * Checks on the local adapter and on found devices. Device types are BluetoothDevice's type bits
 * (1 classic, 2 BLE, 3 both); a device of unknown type counts as classic.
 */
public class BluetoothHelper {

	public static boolean isBluetoothSupported() {
		return getAdapter() != null;
	}

	public static BluetoothAdapter getAdapter() {
		return BluetoothAdapterHolder.getAdapter();
	}

	/**
	 * The radios this phone has: classic, plus BLE when the system declares the feature.
	 */
	public static int getLocalDeviceType(Context context) {
		int type = BluetoothDevice.DEVICE_TYPE_CLASSIC;
		if (context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
			type |= BluetoothDevice.DEVICE_TYPE_LE;
		}
		return type;
	}

	/**
	 * Whether this phone shares a radio with the device.
	 */
	public static boolean isDeviceTypeMatch(BluetoothDevice device, int localDeviceType) {
		// Example: a BLE-only device (2) against a phone of type 3 gives 2 & 3 = 2, a match;
		// against a classic-only phone (1) it gives 0, no match.
		return (typeOf(device.getType()) & localDeviceType) != 0;
	}

	/**
	 * Whether the device offers a radio the device model supports.
	 */
	public static boolean isSupportedBy(BluetoothDevice device, int support) {
		return (typeOf(device.getType()) & support) != 0;
	}

	public static boolean supportsBle(DeviceProxy proxy) {
		return (typeOf(proxy.type) & BluetoothDevice.DEVICE_TYPE_LE) != 0;
	}

	private static int typeOf(int type) {
		// Unknown is 0, which would fail every mask test; mapping it to classic (1) lets such a
		// device match any classic-capable mask.
		return type == BluetoothDevice.DEVICE_TYPE_UNKNOWN ? BluetoothDevice.DEVICE_TYPE_CLASSIC : type;
	}
}
