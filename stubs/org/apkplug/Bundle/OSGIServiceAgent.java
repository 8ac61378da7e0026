// Stand-in for apkplug's service agent: finds a service that a started bundle registered.
package org.apkplug.Bundle;

import org.osgi.framework.BundleContext;

public class OSGIServiceAgent<T> {
	/** Look the service up again on every getService call. */
	public static final int real_time = 1;

	private final BundleContext context;
	private final Class<T> type;
	private final String filter;

	/** filter is of the form "(key=value)" on the service's registered properties. */
	public OSGIServiceAgent(BundleContext context, Class<T> type, String filter, int mode) {
		this.context = context;
		this.type = type;
		this.filter = filter;
	}

	/** The first registered service of the type that matches, or null. */
	public T getService() {
		for (Object s : context.getServices(filter)) {
			if (type.isInstance(s)) {
				return type.cast(s);
			}
		}
		return null;
	}
}
