// Stand-in for apkplug's update check request.
package com.apkplug.CloudService.Bean;

import java.util.List;

public class UpdateAppBean {
	private List<UpdateAppInfo> apps;

	public void setApps(List<UpdateAppInfo> apps) {
		this.apps = apps;
	}

	public List<UpdateAppInfo> getApps() {
		return apps;
	}
}
