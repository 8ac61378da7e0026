/*
 * Item handler for the device chooser: the tapped position indexes the proxy list shared with the
 * manager, and the chosen proxy is saved through the application's Bluetooth helper before the
 * manager connects it.
 */
package com.bm.ui.bluetooth.device;

import android.content.DialogInterface;

import com.zenvemex.app.BMApplication;
import com.bm.ui.bluetooth.bean.DeviceProxy;

import java.util.List;

class DeviceSelectListener implements android.content.DialogInterface.OnClickListener {

	final BluetoothConnectionManager manager;
	final List devices;

	DeviceSelectListener(BluetoothConnectionManager dhm, List proxies) {
		manager = dhm;
		devices = proxies;
	}

	public void onClick(DialogInterface dialog, int which) {
		DeviceProxy deviceProxy = (DeviceProxy) devices.get(which);
		BMApplication.getInstance().getBluetoothHelper().save(deviceProxy);
		manager.connectDevice(deviceProxy);
	}
}
