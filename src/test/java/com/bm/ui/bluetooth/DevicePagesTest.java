/*
 * Checks that a device found by discovery is kept by the Bluetooth helper and can be removed from
 * the saved-device list. It then checks what the device shop and help pages open: the shop's goods
 * page with its path, the heart monitor's HTML usage page, and the weight scale's connection tip.
 * click performs a view's click and returns the next activity the page started, or null if it
 * started none.
 */
package com.bm.ui.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.webkit.WebView;

import com.bm.ui.bluetooth.bean.DeviceProxy;
import com.bm.ui.mall.MallActivity_;
import com.bm.ui.weight.HtmlSpanActivty_;
import com.example.zenvemex.R;
import com.zenvemex.app.BMApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class DevicePagesTest {

	private static Intent click(Activity page, int id) {
		page.findViewById(id).performClick();
		return shadowOf(page).getNextStartedActivity();
	}

	/**
	 * Matches by name across all devices the helper holds; a name that is not there gives false.
	 */
	private static boolean cached(BMApplication app, String name) {
		for (DeviceProxy proxy : app.getBluetoothHelper().getDevices()) {
			if (name.equals(proxy.name)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void foundDevicesAreRememberedAndTheHelpPagesOpen() throws Exception {
		BMApplication app = HealthTestSupport.login();
		// A device announced while this heart screen is open is expected to end up in the helper's
		// cache.
		Robolectric.buildActivity(BluetoothHeartActivity_.class).setup();
		HealthTestSupport.found("00:11:22:33:44:88", "FHR-02", BluetoothDevice.DEVICE_TYPE_CLASSIC);
		assertTrue(cached(app, "FHR-02"));

		CachedDeviceListActivity_ mine = Robolectric.buildActivity(CachedDeviceListActivity_.class).setup().get();
		int row = 0;
		// Scans rows until the name matches. There is no bound, so the loop only ends by finding
		// the device or by getItem failing.
		while (!"FHR-02".equals(mine.deviceAdapter.getItem(row).name)) {
			row++;
		}
		// The delete button comes from a freshly built row view for that position, and it asks for
		// confirmation before removing.
		mine.deviceAdapter.getView(row, null, mine.refreshListView.getRefreshableView()).findViewById(R.id.delete).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(!cached(app, "FHR-02"));

		BluetoothShowActivity_ shop = Robolectric.buildActivity(BluetoothShowActivity_.class).setup().get();
		Intent goods = click(shop, R.id.device_lefu);
		assertEquals(MallActivity_.class.getName(), goods.getComponent().getClassName());
		// The product link is passed as a path in MallActivity_'s URL extra.
		assertEquals("/Home/Goods/detail/goods_id/472.html", goods.getStringExtra(MallActivity_.EXTRA_URL));

		ProductDescHeartActivity_ heartHelp = Robolectric.buildActivity(ProductDescHeartActivity_.class).setup().get();
		Intent page = click(heartHelp, R.id.how_use);
		assertEquals(HtmlSpanActivty_.class.getName(), page.getComponent().getClassName());
		HtmlSpanActivty_ html = Robolectric.buildActivity(HtmlSpanActivty_.class, page).setup().get();
		WebView web = (WebView) html.findViewById(R.id.webView);
		// The help page loads its HTML into the WebView through loadDataWithBaseURL, so the text
		// is checked in that data.
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("如何使用胎心仪"));

		ProductDescWeightActivity_ weightHelp = Robolectric.buildActivity(ProductDescWeightActivity_.class).setup().get();
		Intent tip = click(weightHelp, R.id.weight_tip);
		assertEquals(WeightConnectTipActivity_.class.getName(), tip.getComponent().getClassName());
		Robolectric.buildActivity(WeightConnectTipActivity_.class, tip).setup();
	}
}
