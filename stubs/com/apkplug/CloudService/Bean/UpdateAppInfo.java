// Stand-in for apkplug's update check item: a local plug-in and its version.
package com.apkplug.CloudService.Bean;

public class UpdateAppInfo {
	private final String bundlename;
	private final String bundlevarsion;

	public UpdateAppInfo(String bundlename, String bundlevarsion) {
		this.bundlename = bundlename;
		this.bundlevarsion = bundlevarsion;
	}

	public String getBundlename() {
		return bundlename;
	}

	public String getBundlevarsion() {
		return bundlevarsion;
	}
}
