// Part of the Bluetooth device plug-in stand-in: reads a BLE thermometer's notifications.
package com.forufamily.btplugin;

import android.os.RemoteException;

import com.bm.ui.bluetooth.bean.TempData;

import java.util.ArrayList;
import java.util.List;

/**
 * Notification: 0xFE, flags (bit 0 set on the last reading), temperature in 0.01 degrees Celsius
 * (2 bytes, big-endian). The readings of one notification are reported together.
 */
class TempStrategy extends BaseStrategy {

	@Override
	public void onCharacteristicChanged() throws RemoteException {
		byte[] value = io.readAll();
		List<TempData> readings = new ArrayList<TempData>();
		boolean last = false;
		for (int i = 0; i + 4 <= value.length && !cancelled; i += 4) {
			if ((value[i] & 0xff) == 0xFE) {
				TempData data = new TempData();
				data.temperature = (((value[i + 2] & 0xff) << 8) | (value[i + 3] & 0xff)) / 100.0;
				readings.add(data);
				last |= (value[i + 1] & 1) != 0;
			}
		}
		report(readings);
		if (last) {
			finish();
		}
	}
}
