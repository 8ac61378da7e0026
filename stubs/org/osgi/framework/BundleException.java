// Stand-in for the OSGi BundleException of apkplug's own OSGi framework.
package org.osgi.framework;

public class BundleException extends Exception {
	public BundleException(String message) {
		super(message);
	}

	public BundleException(String message, Throwable cause) {
		super(message, cause);
	}
}
