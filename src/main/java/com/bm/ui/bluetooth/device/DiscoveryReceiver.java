/*
 * Relays Bluetooth discovery broadcasts to a BluetoothDiscoveryService: a found device and the end
 * of a scan are forwarded to the service, while the start of a scan is only logged.
 */
package com.bm.ui.bluetooth.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bm.util.Logger;

/**
 * 该receiver用来接收蓝牙设备搜索状态
 */
class DiscoveryReceiver extends BroadcastReceiver {
	
	final BluetoothDiscoveryService service;

	DiscoveryReceiver(BluetoothDiscoveryService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (BluetoothDevice.ACTION_FOUND.equals(action)) {
			// The found device is read from the intent's device extra and passed on as is, so a
			// broadcast without that extra would forward null.
			BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			//回调通知监听者
			service.notifyDeviceFound(device);
		} else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
			Logger.verbose("DiscoveryService--查找设备结束");
			service.notifyDiscoveryFinished();
		}
		else if(BluetoothAdapter.ACTION_DISCOVERY_STARTED.equals(action)){
			Logger.verbose("DiscoveryService--查找设备开始");
		}
		
	}
}
