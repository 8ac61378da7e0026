/*
 * An Rx mapping step that takes a cloud agent and returns its app search service; it is stateless
 * and built only through create.
 */
package com.bm.plugin;

import com.apkplug.CloudService.ApkplugCloudAgent;
import com.apkplug.CloudService.SearchApp.AppSearch;

import rx.functions.Func1;

/**
 * 云服务的插件查询
 */
final class AppSearchFunc implements Func1<ApkplugCloudAgent, AppSearch> {

	private AppSearchFunc() {
	}

	static AppSearchFunc create() {
		return new AppSearchFunc();
	}

	@Override
	public AppSearch call(ApkplugCloudAgent agent) {
		return agent.getAppSearch();
	}
}
