/*
 * Prepares the demo account for the health screens. login starts the server, grants the Bluetooth
 * permissions, turns the default adapter on and signs in. It then moves the due date 20 weeks
 * ahead and waits until the plug-in framework offers its strategy provider service. found
 * announces a bonded device as discovery would, and await hands off to ScreenSupport's polling.
 */
package com.bm.ui.bluetooth;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.IBinder;

import com.bm.data.entity.UserInfo;
import com.bm.ui.ScreenSupport;
import com.bm.util.TimeUtils;
import com.zenvemex.app.BMApplication;

import java.util.Date;
import java.util.function.BooleanSupplier;

import org.apkplug.Bundle.OSGIServiceAgent;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** What the health tests share: the demo account logged in, the device plug-in started, devices in range. */
public class HealthTestSupport {
	public static final String PHONE = "13800000000";

	/** Logs the demo account in as LoginActivity keeps it, due 20 weeks from now. */
	public static BMApplication login() throws Exception {
		ScreenSupport.startServer();
		BMApplication app = ScreenSupport.app();
		shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
		UserInfo user = ScreenSupport.signIn(PHONE, "123456");
		// 20L keeps the product in long: 20 × 7 × 24 × 3600 × 1000 = 12,096,000,000 ms, which is
		// beyond the range of int.
		user.setChildbirthday(TimeUtils.formatDate(new Date(System.currentTimeMillis() + 20L * 7 * 24 * 3600 * 1000)));
		app.setCurrentUser(user);
		// frameworkInstance can still be null here, so the poll checks it first. It then waits
		// until a service matching serviceName=strategyProvider can be fetched.
		await(() -> app.frameworkInstance != null && new OSGIServiceAgent<IBinder>(app.frameworkInstance.getSystemBundleContext(), IBinder.class,
				"(serviceName=strategyProvider)", OSGIServiceAgent.real_time).getService() != null);
		return app;
	}

	public static void await(BooleanSupplier done) throws Exception {
		ScreenSupport.await(done);
	}

	/** A device in range with the given name and radio, announced as discovery finds it. */
	public static BluetoothDevice found(String address, String name, int type) {
		BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address);
		shadowOf(device).setName(name);
		shadowOf(device).setType(type);
		// The device is marked bonded and broadcast as ACTION_FOUND. Idling the main looper runs
		// the receivers for that broadcast before the device is returned.
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
		ShadowLooper.idleMainLooper();
		return device;
	}
}
