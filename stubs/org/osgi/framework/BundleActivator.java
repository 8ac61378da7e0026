// Stand-in for the OSGi BundleActivator of apkplug's own OSGi framework: the class a bundle's manifest names to start it.
package org.osgi.framework;

public interface BundleActivator {
	void start(BundleContext context) throws Exception;
}
