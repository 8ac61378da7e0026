/*
 * Robolectric tests of the Bluetooth fetal-heart screen. A shadow RFCOMM socket is fed Doppler
 * frames as if from the device. The first test checks the saved record (rate, wave, sound file),
 * the on-screen rate, replay across pause and resume, and opening the record from the history
 * grid. The second test checks that another device bonding is ignored, and that the found Doppler
 * is connected only once it bonds itself.
 */
package com.bm.ui.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.HeartRate;
import com.bm.ui.heart.HeartListActivity_;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import java.io.File;
import java.io.OutputStream;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class HeartMonitorTest {

	/** A Doppler frame: sync byte, rate, sound length, then half a second of sound. */
	private static void frame(OutputStream out, int fhr) throws Exception {
		// The length is split big-endian, with 2000 >> 8 = 7 and 2000 & 0xff = 208, which gives 7
		// × 256 + 208 = 2000 bytes of sound.
		out.write(new byte[] { (byte) 0xA5, (byte) fhr, 2000 >> 8, (byte) (2000 & 0xff) });
		out.write(new byte[2000]);
	}

	private static void bonds(BMApplication app, BluetoothDevice device) {
		// Marks the shadow device bonded and sends the same broadcast the system would, then runs
		// the main looper so receivers handle it at once.
		shadowOf(device).setBondState(BluetoothDevice.BOND_BONDED);
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_BOND_STATE_CHANGED).putExtra(BluetoothDevice.EXTRA_DEVICE, device)
				.putExtra(BluetoothDevice.EXTRA_BOND_STATE, BluetoothDevice.BOND_BONDED));
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void measuresSavesAndReplaysTheFetalHeart() throws Exception {
		BMApplication app = HealthTestSupport.login();
		ActivityController<BluetoothHeartActivity_> controller = Robolectric.buildActivity(BluetoothHeartActivity_.class).setup();
		BluetoothHeartActivity_ screen = controller.get();

		BluetoothDevice doppler = HealthTestSupport.found("00:11:22:33:44:55", "FHR-01", BluetoothDevice.DEVICE_TYPE_CLASSIC);
		// The socket uses the standard Serial Port Profile UUID, so the app's connection is
		// expected to get this same socket, whose input the test feeds.
		BluetoothSocket socket = doppler.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		// Bytes written here are what the app reads from the socket.
		OutputStream device = shadowOf(socket).getInputStreamFeeder();
		// Frames are written off the main thread while the test waits below. Closing the stream
		// ends the measurement.
		new Thread(() -> {
			try {
				frame(device, 140);
				frame(device, 142);
				frame(device, 144);
				device.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}).start();

		LocalDataManager store = LocalDataManager.getInstance(app);
		HealthTestSupport.await(() -> !store.getHeartRates(HealthTestSupport.PHONE).isEmpty());
		HeartRate saved = store.getHeartRates(HealthTestSupport.PHONE).get(0);
		// Three frames of 140, 142 and 144 are saved as rate 142, which is both their mean and
		// their middle value.
		assertEquals("142", saved.hrRate);
		assertEquals("140-142-144", saved.hrWave);
		// Each frame carries 2000 bytes of sound, so three frames give a 6000-byte file.
		assertEquals(6000, new File(saved.soundUrl).length());
		// The screen shows the latest frame's rate.
		assertEquals("144", screen.heartRateText.getText().toString());

		HealthTestSupport.await(() -> screen.playButton.getVisibility() == View.VISIBLE);
		screen.playButton.performClick();
		assertTrue(screen.playing);
		// leaving the screen stops the replay; back on it, the play button starts it again
		controller.pause().resume();
		screen.playButton.performClick();
		assertTrue(screen.playing);
		HealthTestSupport.await(() -> !screen.playing);
		assertFalse(screen.playing);

		HeartListActivity_ history = Robolectric.buildActivity(HeartListActivity_.class).setup().get();
		((GridView) history.findViewById(R.id.heart_rate_grid)).performItemClick(null, 0, 0);
		Intent replay = shadowOf(history).getNextStartedActivity();
		assertEquals(BluetoothHeartDetailActivity_.class.getName(), replay.getComponent().getClassName());
		BluetoothHeartDetailActivity_ detail = Robolectric.buildActivity(BluetoothHeartDetailActivity_.class, replay).setup().get();
		assertEquals(saved.hrName, detail.nameText.getText().toString());
		// One point per received frame.
		assertEquals(3, detail.points.size());
	}

	@Test
	public void aDopplerPairingWhileAnotherDeviceBondsIsTheOneMeasured() throws Exception {
		BMApplication app = HealthTestSupport.login();
		BluetoothHeartActivity_ screen = Robolectric.buildActivity(BluetoothHeartActivity_.class).setup().get();
		// The device is made known to the screen only by a discovery broadcast, not by the found
		// helper.
		BluetoothDevice doppler = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:57");
		shadowOf(doppler).setName("FHR-01");
		shadowOf(doppler).setType(BluetoothDevice.DEVICE_TYPE_CLASSIC);
		app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, doppler));
		ShadowLooper.idleMainLooper();

		// headphones bond while the doppler waits for its own bond: nothing connects to them
		bonds(app, BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:99"));
		BluetoothSocket socket = doppler.createRfcommSocketToServiceRecord(UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"));
		// Gives a mistaken connection time to happen before checking that none did.
		Thread.sleep(500);
		assertFalse(socket.isConnected());
		// Only the Doppler's own bond lets the measurement start, and its single frame of 150 then
		// shows on screen.
		bonds(app, doppler);
		OutputStream device = shadowOf(socket).getInputStreamFeeder();
		frame(device, 150);
		device.close();
		HealthTestSupport.await(() -> "150".equals(screen.heartRateText.getText().toString()));
	}
}
