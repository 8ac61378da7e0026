package com.bm.ui.bluetooth.pairing;

import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.bm.ui.bluetooth.cache.BluetoothReflection;
import com.bm.util.Logger;

/**
 * 	配对广播接收
 *
 */
class PairingReceiver extends BroadcastReceiver{

	final PairingManager manager;

	PairingReceiver(PairingManager manager) {
		this.manager = manager;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		if (BluetoothDevice.ACTION_BOND_STATE_CHANGED.equals(action)) {
			// Device status changed
			BluetoothDevice device = intent
			        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
			// The device extra is assumed present; a missing one would throw here. Other devices'
			// bonds are not this pairing's.
			if (!device.equals(manager.device)) {
				return;
			}
			switch (device.getBondState()) {
				case BluetoothDevice.BOND_BONDING:
					Log.d("DeviceService", "正在配对......");
					break;
				case BluetoothDevice.BOND_BONDED:
					Log.d("DeviceService", "完成配对");
					manager.notifyPaired(device); 
					break;
				case BluetoothDevice.BOND_NONE:
					Log.d("DeviceService", "取消配对");
		               try 
	            	   {
	            		   // In manual mode a dropped or refused bond is retried at once; only a
	            		   // failure to start the retry reaches the listener.
	            		   if(!PairingManager.autoPair)
	            		   {
	            			   BluetoothReflection.createBond(BluetoothDevice.class, device);
	            		   }
		                 } catch (Exception e) {
		                     e.printStackTrace();
		                     manager.notifyPairFailed(device);
		                 };
		                 break;
				}
			}else if (PairingManager.ACTION_PAIRING_REQUEST.equals(action)) {
				Logger.verbose("接收到配对广播--------------------");
				// Pairing requests of the device being paired are only answered in auto mode, where
				// pairDevice supplies the stored pin.
				if (PairingManager.autoPair) {
					BluetoothDevice bobj = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
					if (bobj.equals(manager.device)) {
						manager.pairDevice(bobj);
					}
				}
			}
	}
}
