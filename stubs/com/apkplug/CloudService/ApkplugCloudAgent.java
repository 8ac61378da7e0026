// Stand-in for apkplug's cloud agent. There is no plug-in cloud: its catalogue is the set of bundles installed in the framework.
package com.apkplug.CloudService;

import com.apkplug.CloudService.AppPlugVar.QueryAppPlugVar;
import com.apkplug.CloudService.Download.AppDownload;
import com.apkplug.CloudService.SearchApp.AppSearch;
import com.apkplug.CloudService.Update.CheckVersion;

import org.osgi.framework.BundleContext;

public class ApkplugCloudAgent {
	private static ApkplugCloudAgent instance;
	private BundleContext context;

	private ApkplugCloudAgent() {
	}

	/** The one agent; a non-null context becomes the framework it answers from. */
	public static synchronized ApkplugCloudAgent getInstance(BundleContext context) {
		if (instance == null) {
			instance = new ApkplugCloudAgent();
		}
		if (context != null) {
			instance.context = context;
		}
		return instance;
	}

	/** Nothing to sign in to: the catalogue is read at each query. */
	public void init() {
	}

	public AppSearch getAppSearch() {
		return new AppSearch(context);
	}

	public CheckVersion getCheckVersion() {
		return new CheckVersion(context);
	}

	public QueryAppPlugVar getQueryAppPlugVar() {
		return new QueryAppPlugVar(context);
	}

	public AppDownload getAppDownload() {
		return new AppDownload(context);
	}
}
