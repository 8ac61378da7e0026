// Part of the Bluetooth device plug-in stand-in: reads a BLE scale's notifications.
package com.forufamily.btplugin;

import android.os.RemoteException;

import com.bm.ui.bluetooth.bean.WtData;

import java.util.Collections;

/**
 * Notification: 0xCF, flags (bit 0 set once the weight has settled), weight in 0.1 kg (2 bytes,
 * big-endian). Only the settled weight is reported, after which the measurement is over.
 */
class ScaleStrategy extends BaseStrategy {

	@Override
	public void onCharacteristicChanged() throws RemoteException {
		byte[] value = io.readAll();
		for (int i = 0; i + 4 <= value.length; i += 4) {
			if ((value[i] & 0xff) == 0xCF && (value[i + 1] & 1) != 0 && !cancelled) {
				WtData data = new WtData();
				data.weight = (((value[i + 2] & 0xff) << 8) | (value[i + 3] & 0xff)) / 10.0;
				report(Collections.singletonList(data));
				finish();
			}
		}
	}
}
