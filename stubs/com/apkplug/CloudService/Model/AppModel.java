// Stand-in for apkplug's cloud app record: one plug-in the cloud offers.
package com.apkplug.CloudService.Model;

public class AppModel {
	private final String appid;
	private final String appname;
	private final String bundlename;
	private final String bundlevarsion;
	private final String iconurl;

	public AppModel(String appid, String appname, String bundlename, String bundlevarsion, String iconurl) {
		this.appid = appid;
		this.appname = appname;
		this.bundlename = bundlename;
		this.bundlevarsion = bundlevarsion;
		this.iconurl = iconurl;
	}

	public String getAppid() {
		return appid;
	}

	public String getAppname() {
		return appname;
	}

	public String getBundlename() {
		return bundlename;
	}

	/** The version (the SDK spells it "varsion"). */
	public String getBundlevarsion() {
		return bundlevarsion;
	}

	public String getIconurl() {
		return iconurl;
	}

	@Override
	public String toString() {
		return bundlename + " " + bundlevarsion;
	}
}
