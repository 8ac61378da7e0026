/*
 * Returns an Observable that emits each bundle of the array in order, so a chain can flatMap the
 * array into single bundles.
 */
package com.bm.plugin;

import org.osgi.framework.Bundle;

import rx.Observable;
import rx.functions.Func1;

/**
 * 插件数组逐个发出
 */
final class BundleFlattenFunc implements Func1<Bundle[], Observable<Bundle>> {

	private BundleFlattenFunc() {
	}

	static BundleFlattenFunc create() {
		return new BundleFlattenFunc();
	}

	@Override
	public Observable<Bundle> call(Bundle[] bundles) {
		return Observable.from(bundles);
	}
}
