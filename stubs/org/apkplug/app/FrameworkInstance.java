// Stand-in for apkplug's running framework instance.
package org.apkplug.app;

import org.osgi.framework.BundleContext;

public class FrameworkInstance {
	private final BundleContext systemBundleContext;

	FrameworkInstance(BundleContext systemBundleContext) {
		this.systemBundleContext = systemBundleContext;
	}

	public BundleContext getSystemBundleContext() {
		return systemBundleContext;
	}
}
