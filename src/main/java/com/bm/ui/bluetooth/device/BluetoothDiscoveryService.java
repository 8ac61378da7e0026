/*
 * Singleton around the adapter's discovery scan. startDiscovery registers DiscoveryReceiver for
 * found, started and finished broadcasts, tells the listener the scan started and asks the adapter
 * to scan. The notify methods forward devices and the finished event to the listener. Errors are
 * reported to the listener and then passed to stopDiscovery, which unregisters the receiver,
 * cancels the scan and reports the stop. The context is static and replaced by each getInstance
 * call.
 */
package com.bm.ui.bluetooth.device;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.bm.ui.bluetooth.cache.BluetoothHelper;
import com.bm.ui.bluetooth.linsteners.OnDiscoveryListener;
import com.bm.util.Logger;
import com.bm.util.Util;

public class BluetoothDiscoveryService {

	private static Context appContext;
	private OnDiscoveryListener listener;
	private static final BluetoothDiscoveryService instance = new BluetoothDiscoveryService();

	private BroadcastReceiver receiver = new DiscoveryReceiver(this);

	private BluetoothDiscoveryService() {

	}


	public static BluetoothDiscoveryService getInstance(Context ctx) {
		appContext = ctx;
		return instance;
	}

	/**
	 * If a scan is already running, the call only cancels it and returns, without registering or
	 * starting anything, so a second call is needed to scan. onDiscoveryStart fires before the
	 * adapter starts, so the listener can clear its old results first.
	 */
	public void startDiscovery() throws Exception {
		Logger.verbose("DiscoveryService--设备扫描服务启动---------------------");
		if (!BluetoothHelper.isBluetoothSupported())
			throw new Exception("不支持蓝牙设备");
		if (BluetoothHelper.getAdapter().isDiscovering())
			BluetoothHelper.getAdapter().cancelDiscovery();
		else {
			registerReceiver();
			if (listener != null)
				listener.onDiscoveryStart();
			System.out.println("开始发现设备----------------");
			if (isBluetoothEnabled()) {
				Logger.verbose("DiscoveryService--开始扫描设备---------");
				final boolean startDiscovery = BluetoothHelper.getAdapter().startDiscovery();
				System.out.println("启动发现设备结果:" + startDiscovery);
				// When the adapter refuses to start, the error path also unregisters the receiver
				// that was just registered.
				if(!startDiscovery){
					notifyError("启动发现设备失败");
				}
			} else {
				notifyError("蓝牙设备未开启");
			}
		}
	}

	private void registerReceiver() {
		IntentFilter foundFilter = new IntentFilter();
		foundFilter.addAction(BluetoothDevice.ACTION_FOUND);
		foundFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
		foundFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
		appContext.registerReceiver(receiver, foundFilter);
	}

	final void notifyDiscoveryFinished() {
		if (listener != null)
			listener.onDiscoveryFinished();
	}

	void notifyDeviceFound(BluetoothDevice device) {
		if (listener != null) {
			listener.onFoundDevice(device);
		}
	}

	private boolean isBluetoothEnabled() {
		return BluetoothHelper.getAdapter().isEnabled();
	}


	/**
	 * The listener hears the error before stopDiscovery reports the stop.
	 */
	private void notifyError(String message) {
		if (listener != null)
			listener.onDiscoveryError(message);
		stopDiscovery();
	}

	/**
	 * An exception from cancelDiscovery is only logged, and the listener still gets
	 * onDiscoveryStop.
	 */
	public void stopDiscovery() {
		Logger.verbose("DiscoveryService--stop---------------------");
		Util.unregisterReceiverQuietly(appContext, receiver);
		try {
			BluetoothHelper.getAdapter().cancelDiscovery();
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (listener != null)
			listener.onDiscoveryStop();
	}


	public void setOnDiscoveryListener(OnDiscoveryListener listener) {
		this.listener = listener;
	}


}
