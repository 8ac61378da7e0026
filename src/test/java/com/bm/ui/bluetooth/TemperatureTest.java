/*
 * Connects a Bluetooth LE thermometer to the temperature screen and feeds it two batches of
 * readings through the GATT callback. The test builds the service, the notifying characteristic
 * and its descriptor, and makes them discoverable on the first gatt opened for the device. It then
 * reports the connection and records every text the temperature view takes, so the order of shown
 * values can be checked.
 */
package com.bm.ui.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.content.pm.PackageManager;
import android.text.Editable;
import android.text.TextWatcher;

import com.zenvemex.app.BMApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TemperatureTest {

	/**
	 * Each reading takes four bytes: 0xFE, a flag, and then the hundredths of a degree big-endian.
	 * The flag is 1 only on the final reading of a batch marked last. For example, 3650 gives 0x0E
	 * and 0x42, since 14 × 256 + 66 = 3650.
	 */
	private static byte[] readings(boolean last, int... centiDegrees) {
		byte[] value = new byte[4 * centiDegrees.length];
		for (int i = 0; i < centiDegrees.length; i++) {
			value[4 * i] = (byte) 0xFE;
			value[4 * i + 1] = (byte) (last && i == centiDegrees.length - 1 ? 1 : 0);
			value[4 * i + 2] = (byte) (centiDegrees[i] >> 8);
			value[4 * i + 3] = (byte) centiDegrees[i];
		}
		return value;
	}

	@Test
	public void theThermometerShowsTheMeanAndCharts() throws Exception {
		BMApplication app = HealthTestSupport.login();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		BluetoothTempActivity_ screen = Robolectric.buildActivity(BluetoothTempActivity_.class).setup().get();

		BluetoothDevice thermometer = HealthTestSupport.found("00:11:22:33:44:77", "TEMP-01", BluetoothDevice.DEVICE_TYPE_LE);
		BluetoothGatt gatt = shadowOf(thermometer).getBluetoothGatts().get(0);
		BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ffe0-0000-1000-8000-00805f9b34fb"),
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic temperature = new BluetoothGattCharacteristic(UUID.fromString("0000ffe1-0000-1000-8000-00805f9b34fb"),
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		temperature.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(temperature);
		shadowOf(gatt).addDiscoverableService(service);
		// The service is added before the connection is reported, so it is present when services
		// are discovered.
		shadowOf(gatt).notifyConnection(thermometer.getAddress());

		// the mean of each batch is shown, then the chart's value at its newest point
		List<String> shown = new ArrayList<String>();
		screen.temperatureText.addTextChangedListener(new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			public void afterTextChanged(Editable s) {
				shown.add(s.toString());
			}
		});
		// The first batch averages (3650 + 3670) / 2 = 3660, shown as 36.60. The second batch is
		// marked last and holds 3690 alone, shown as 36.90.
		temperature.setValue(readings(false, 3650, 3670));
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, temperature);
		temperature.setValue(readings(true, 3690));
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, temperature);
		// Idling runs the updates the callbacks posted to the main looper before the recorded
		// texts are checked.
		ShadowLooper.idleMainLooper();
		// The same format call builds the expected texts, so the check follows the default
		// locale's decimal mark.
		int first = shown.indexOf(String.format("%.2f", 36.6)), second = shown.indexOf(String.format("%.2f", 36.9));
		assertTrue(first >= 0 && second > first);
		assertEquals("36", screen.temperatureText.getText().toString());
		assertEquals(3, screen.chart.c("temp"));
	}
}
