/*
 * Maps an ApkplugCloudAgent to its QueryAppPlugVar, so an Rx chain can turn the cloud agent into
 * the query object for a plugin's custom parameters.
 */
package com.bm.plugin;

import com.apkplug.CloudService.ApkplugCloudAgent;
import com.apkplug.CloudService.AppPlugVar.QueryAppPlugVar;

import rx.functions.Func1;

/**
 * 云服务的插件自定义参数查询
 */
final class QueryPlugVarFunc implements Func1<ApkplugCloudAgent, QueryAppPlugVar> {

	/**
	 * Instances come only from create(); the mapping holds no state.
	 */
	private QueryPlugVarFunc() {
	}

	static QueryPlugVarFunc create() {
		return new QueryPlugVarFunc();
	}

	@Override
	public QueryAppPlugVar call(ApkplugCloudAgent agent) {
		return agent.getQueryAppPlugVar();
	}
}
