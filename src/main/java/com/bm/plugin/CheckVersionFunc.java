/*
 * An Rx mapping step that returns the cloud agent's version-check service; it holds no state, so
 * create simply returns a new instance.
 */
package com.bm.plugin;

import com.apkplug.CloudService.ApkplugCloudAgent;
import com.apkplug.CloudService.Update.CheckVersion;

import rx.functions.Func1;

/**
 * 云服务的插件更新查询
 */
final class CheckVersionFunc implements Func1<ApkplugCloudAgent, CheckVersion> {

	private CheckVersionFunc() {
	}

	static CheckVersionFunc create() {
		return new CheckVersionFunc();
	}

	@Override
	public CheckVersion call(ApkplugCloudAgent agent) {
		return agent.getCheckVersion();
	}
}
