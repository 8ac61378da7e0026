/*
 * An install callback that hands the status and bundle to PluginManager.logInstallStatus and skips
 * the call when no bundle comes back.
 */
package com.bm.plugin;

import org.apkplug.Bundle.InstallCallback;
import org.osgi.framework.Bundle;

/**
 * 安装结果只记录日志; 失败时没有插件
 */
final class InstallResultCallback implements InstallCallback {

	private InstallResultCallback() {
	}

	static InstallResultCallback create() {
		return new InstallResultCallback();
	}

	@Override
	public void callback(int status, Bundle bundle) {
		if (bundle != null) {
			PluginManager.logInstallStatus(status, bundle);
		}
	}
}
