/*
 * Drives the Bluetooth weighing screen end to end under Robolectric. A BLE scale is found, and its
 * GATT is given a notifying weight characteristic. Two readings are then pushed through the
 * screen's GATT callback. The test checks the shown value, the single saved Weight record and the
 * analysis screen the weigh screen starts. The order of steps matters: sign-in first, BLE support
 * before the screen is built, the service before the connection is announced, and a main-looper
 * idle before any assertion.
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
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.Weight;
import com.bm.ui.weight.WeightDetailNewActivity_;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import java.util.List;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class WeightScaleTest {

	@Test
	public void theScaleWeighsAndTheAnalysisOpens() throws Exception {
		BMApplication app = HealthTestSupport.login();
		// Set before setup() so that any BLE support check the screen makes while starting sees
		// the feature as present.
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
		BluetoothWeightActivity_ screen = Robolectric.buildActivity(BluetoothWeightActivity_.class).setup().get();

		BluetoothDevice scale = HealthTestSupport.found("00:11:22:33:44:66", "SCALE-01", BluetoothDevice.DEVICE_TYPE_LE);
		// This is the first GATT opened on the found device. get(0) throws if the screen opened
		// none, so the line also checks that finding the device led to a connection.
		BluetoothGatt gatt = shadowOf(scale).getBluetoothGatts().get(0);
		BluetoothGattService service = new BluetoothGattService(UUID.fromString("0000ffb0-0000-1000-8000-00805f9b34fb"),
				BluetoothGattService.SERVICE_TYPE_PRIMARY);
		BluetoothGattCharacteristic weight = new BluetoothGattCharacteristic(UUID.fromString("0000ffb2-0000-1000-8000-00805f9b34fb"),
				BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ);
		// 00002902 is the standard Bluetooth client characteristic configuration descriptor, the
		// one written to turn notifications on, so the screen has a descriptor to write when it
		// subscribes.
		weight.addDescriptor(new BluetoothGattDescriptor(UUID.fromString("00002902-0000-1000-8000-00805f9b34fb"),
				BluetoothGattDescriptor.PERMISSION_WRITE));
		service.addCharacteristic(weight);
		// Registered before notifyConnection so that a service discovery run in answer to the
		// connection already finds this service.
		shadowOf(gatt).addDiscoverableService(service);
		shadowOf(gatt).notifyConnection(scale.getAddress());

		// 62.5 kg, still settling, then settled
		weight.setValue(new byte[] { (byte) 0xCF, 0, 625 >> 8, (byte) (625 & 0xff) });
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, weight);
		weight.setValue(new byte[] { (byte) 0xCF, 1, 625 >> 8, (byte) (625 & 0xff) });
		shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, weight);
		// Runs work that the callbacks posted to the main thread; without it the text and the
		// saved record may not be updated yet.
		ShadowLooper.idleMainLooper();

		assertEquals("62.5", screen.weightText.getText().toString());
		List<Weight> saved = LocalDataManager.getInstance(app).getWeightsByName(HealthTestSupport.PHONE);
		// Exactly one record is expected, so the settling reading must not be saved as well.
		assertEquals(1, saved.size());
		assertEquals("62.5", saved.get(0).getWeight());
		Intent analysis = shadowOf(screen).getNextStartedActivity();
		assertEquals(WeightDetailNewActivity_.class.getName(), analysis.getComponent().getClassName());
		// The analysis screen is built from the very intent the weigh screen started, so it sees
		// exactly the extras that screen put in.
		WeightDetailNewActivity_ detail = Robolectric.buildActivity(WeightDetailNewActivity_.class, analysis).setup().get();
		assertEquals("10.50", ((TextView) detail.findViewById(R.id.tv_total_grow)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.tv_conceive_before)).getText().toString().startsWith("孕前BMI:19.8"));
	}
}
