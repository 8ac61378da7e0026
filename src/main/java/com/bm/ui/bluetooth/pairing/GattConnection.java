/*
 * Opens and closes one BLE link for a device proxy. start records the device, points the
 * strategy's results at dataListener, opens a GATT client and gives its handle to stream so writes
 * reach the device; stop marks the link stopped and releases that client. The stopped flag is
 * volatile so the value written by start and stop is seen by other threads.
 */
package com.bm.ui.bluetooth.pairing;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.content.Context;
import android.os.RemoteException;

import com.bm.ui.bluetooth.bean.DeviceProxy;
import com.bm.util.Logger;

/**
 * BLE connection to one device. GattCallback enables the notifications of the bean's service and
 * starts the strategy, which then reads each notification from stream.
 */
public class GattConnection extends BluetoothService {

	/**
	 * Client characteristic configuration descriptor, written to turn notifications on.
	 */
	final String DESCRIPTOR_UUID = "00002902-0000-1000-8000-00805f9b34fb";

	BluetoothDevice device;
	DeviceProxy proxy;
	final GattIOBluetooth stream = new GattIOBluetooth();
	volatile boolean stopped;
	private BluetoothGatt gatt;

	public GattConnection(Context context) {
		super(context);
	}

	@Override
	public void start(DeviceProxy proxy) {
		Logger.verbose("GattConnection---------started");
		this.proxy = proxy;
		this.device = proxy.getDevice();
		// Cleared on every start so a connection object reused after stop runs again.
		stopped = false;
		// Without a strategy no result listener is attached, but the GATT link is still opened.
		if (strategy != null) {
			try {
				strategy.setOnDataProcessedListener(dataListener);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		// autoConnect false asks for a direct connection now rather than waiting for the device to
		// appear.
		gatt = device.connectGatt(context, false, new GattCallback(this));
		stream.gatt = gatt;
	}

	@Override
	protected void stop() {
		stopped = true;
		// disconnect drops the link and close frees the client; nulling the handle makes a second
		// stop do nothing.
		if (gatt != null) {
			gatt.disconnect();
			gatt.close();
			gatt = null;
		}
	}
}
