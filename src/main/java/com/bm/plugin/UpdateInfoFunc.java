/*
 * Maps a local OSGi Bundle to an UpdateAppInfo built from the bundle's name and version, so an Rx
 * chain can turn installed plugins into update queries.
 */
package com.bm.plugin;

import com.apkplug.CloudService.Bean.UpdateAppInfo;

import org.osgi.framework.Bundle;

import rx.functions.Func1;

/**
 * 本地插件的名称和版本, 用于查询更新
 */
final class UpdateInfoFunc implements Func1<Bundle, UpdateAppInfo> {

	private UpdateInfoFunc() {
	}

	static UpdateInfoFunc create() {
		return new UpdateInfoFunc();
	}

	@Override
	public UpdateAppInfo call(Bundle bundle) {
		return new UpdateAppInfo(bundle.getName(), bundle.getVersion());
	}
}
