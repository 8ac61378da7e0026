// Stand-in for apkplug's ad agent: it keeps its settings and shows no ads.
package com.apkplug.AdsPlug;

import org.osgi.framework.BundleContext;

public class ApkplugAdsPlugAgent {
	private static ApkplugAdsPlugAgent instance;
	private boolean downloadOnWifiOnly;
	private int showAuto;

	private ApkplugAdsPlugAgent() {
	}

	public static synchronized ApkplugAdsPlugAgent getInstance(BundleContext context) {
		if (instance == null) {
			instance = new ApkplugAdsPlugAgent();
		}
		return instance;
	}

	public void setAdsDownloadWifi(boolean wifiOnly) {
		downloadOnWifiOnly = wifiOnly;
	}

	public void setAdsShowAuto(int mode) {
		showAuto = mode;
	}
}
