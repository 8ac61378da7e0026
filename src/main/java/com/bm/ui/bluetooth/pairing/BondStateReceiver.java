/*
 * Watches bond-state broadcasts and reacts only when the device held in the service's device field
 * reaches the bonded state. For that device it first tells the service's connect listener, if one
 * is set, and then asks the service to connect.
 */
package com.bm.ui.bluetooth.pairing;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Connects the service's device as soon as the system reports it bonded.
 */
class BondStateReceiver extends BroadcastReceiver {

	final DeviceService service;

	BondStateReceiver(DeviceService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(intent.getAction())
				&& intent.getIntExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_NONE) == BluetoothDevice.BOND_BONDED) {
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// Another device bonding while this one is pending must not be reported or connected.
			if (!device.equals(service.device)) {
				return;
			}
			if (service.connectListener != null) {
				service.connectListener.onDeviceBound(device);
			}
			service.connectDevice(device);
		}
	}
}
