// Stand-in for the OSGi BundleContext of apkplug's own OSGi framework: the installed bundles and the services they register.
package org.osgi.framework;

import java.io.InputStream;
import java.util.Dictionary;

public interface BundleContext {
	Bundle[] getBundles();

	/**
	 * Installs the bundle read from input (an apk or jar file). location names its file; version is
	 * used when the manifest has no Bundle-Version (null gives "0").
	 */
	Bundle installBundle(String location, InputStream input, String version) throws BundleException;

	/** Removes the bundle and its file. */
	void uninstall(Bundle bundle);

	void registerService(String clazz, Object service, Dictionary<String, ?> properties);

	/** The services whose properties match a filter of the form "(key=value)". */
	Object[] getServices(String filter);
}
