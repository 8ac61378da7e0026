/*
 * An Rx mapping step that turns a cloud agent into its download service. It is stateless and built
 * only through create, so each use gets its own instance.
 */
package com.bm.plugin;

import com.apkplug.CloudService.ApkplugCloudAgent;
import com.apkplug.CloudService.Download.AppDownload;

import rx.functions.Func1;

/**
 * 云服务的插件下载
 */
final class AppDownloadFunc implements Func1<ApkplugCloudAgent, AppDownload> {

	private AppDownloadFunc() {
	}

	static AppDownloadFunc create() {
		return new AppDownloadFunc();
	}

	@Override
	public AppDownload call(ApkplugCloudAgent agent) {
		return agent.getAppDownload();
	}
}
