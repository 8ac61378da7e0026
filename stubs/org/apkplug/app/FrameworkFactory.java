// Stand-in for apkplug's framework factory: starts the one plug-in framework of the app.
package org.apkplug.app;

import android.content.Context;

import org.apkplug.Bundle.InstallBundler;
import org.osgi.framework.BundleActivator;

import java.util.List;

public class FrameworkFactory {
	private static final FrameworkFactory instance = new FrameworkFactory();
	private FrameworkInstance framework;

	private FrameworkFactory() {
	}

	public static FrameworkFactory getInstance() {
		return instance;
	}

	/**
	 * Loads the bundles installed before (in the app's "apkplug" folder), then starts the host's
	 * own activators (null for none). A second call gives the running framework.
	 */
	public synchronized FrameworkInstance start(List<BundleActivator> activators, Context context) throws Exception {
		if (framework == null) {
			InstallBundler.setAppContext(context.getApplicationContext() != null ? context.getApplicationContext() : context);
			framework = new FrameworkInstance(new SystemBundleContext(context.getDir("apkplug", Context.MODE_PRIVATE)));
			if (activators != null) {
				for (BundleActivator a : activators) {
					a.start(framework.getSystemBundleContext());
				}
			}
		}
		return framework;
	}
}
