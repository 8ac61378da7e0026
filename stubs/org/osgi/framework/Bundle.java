// Stand-in for the OSGi Bundle of apkplug's own OSGi framework (it has getName and a String getVersion, which org.osgi.core lacks).
package org.osgi.framework;

public interface Bundle {
	int INSTALLED = 2;
	int ACTIVE = 32;

	int getState();

	/** Runs the bundle's activator (its manifest's Bundle-Activator), if it has one, and makes it ACTIVE. */
	void start() throws BundleException;

	/** The manifest's Bundle-Name or Bundle-SymbolicName, else the file name without its extension. */
	String getName();

	String getVersion();

	/** The installed file's path. */
	String getLocation();
}
