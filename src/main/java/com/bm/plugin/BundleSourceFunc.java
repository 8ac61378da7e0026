/*
 * An Rx mapping step that reads, from a BundleContext, the array of bundles currently installed in
 * the framework.
 */
package com.bm.plugin;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import rx.functions.Func1;

/**
 * 框架中已安装的插件
 */
final class BundleSourceFunc implements Func1<BundleContext, Bundle[]> {

	private BundleSourceFunc() {
	}

	static BundleSourceFunc create() {
		return new BundleSourceFunc();
	}

	@Override
	public Bundle[] call(BundleContext context) {
		return context.getBundles();
	}
}
