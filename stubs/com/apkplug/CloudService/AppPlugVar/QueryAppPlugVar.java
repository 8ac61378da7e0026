// Stand-in for apkplug's cloud plug-in variables: with no cloud, a known plug-in has none set.
package com.apkplug.CloudService.AppPlugVar;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import java.util.HashMap;

public class QueryAppPlugVar {
	private final BundleContext context;

	public QueryAppPlugVar(BundleContext context) {
		this.context = context;
	}

	/** appid is the plug-in's bundle name; an unknown one fails with 404. */
	public void queryGroupVar(String appid, AppPlugVarCallBack callback) {
		if (context != null) {
			for (Bundle b : context.getBundles()) {
				if (b.getName().equals(appid)) {
					callback.onSuccess(new HashMap<String, String>());
					return;
				}
			}
		}
		callback.onFailure(404, "没有这个插件:" + appid);
	}
}
