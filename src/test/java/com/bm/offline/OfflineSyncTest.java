/*
 * Saves a heart-rate record for a newly logged-in user and confirms it starts unsent. It then
 * sends a connectivity-change broadcast and waits until the same row is marked sent. The write
 * goes through LocalDataManager and the reads go through a HeartRateDao by the fixed id, so both
 * must reach the same app database.
 */
package com.bm.offline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.bm.data.LocalDataManager;
import com.bm.data.dao.HeartRateDao;
import com.bm.data.entity.HeartRate;
import com.zenvemex.app.BMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.AppHost;

/** Records kept while offline are pushed to the server when the network comes back. */
@RunWith(RobolectricTestRunner.class)
public class OfflineSyncTest {

	@Test
	public void unsentHeartRatesArePushedWhenTheNetworkReturns() throws Exception {
		AppHost host = new AppHost();
		BMApplication app = BMApplication.getInstance();
		String uid = host.saveLogin("13800000000", "123456").getId();
		HeartRate record = new HeartRate();
		record.id = "hr-offline-1";
		record.owner = uid;
		record.hrRate = "142";
		record.hrDate = "2026-12-01";
		record.hrStart = "10:00:00";
		record.hrEnd = "10:01:00";
		record.hrName = "1";
		LocalDataManager.getInstance(app).saveHeartRate(record);
		HeartRateDao rows = new HeartRateDao(app);
		assertFalse(rows.findById("hr-offline-1").sended);

		// Only this broadcast starts the push; no upload is called directly.
		app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));

		// The lambda reads the row again on each check, since the flag changes in the stored row
		// and not on record.
		assertTrue(host.waitFor(() -> rows.findById("hr-offline-1").sended));
	}
}
