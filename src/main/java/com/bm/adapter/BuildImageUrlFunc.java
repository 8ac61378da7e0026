/*
 * Stateless singleton Rx mapping step that turns a relative image path string into a full URL
 * through CogNewsRxAdapter.toFullImageUrl.
 */
package com.bm.adapter;

import rx.functions.Func1;

final  class BuildImageUrlFunc implements Func1 {
	private static final BuildImageUrlFunc INSTANCE = new BuildImageUrlFunc();

	private BuildImageUrlFunc() {
	}

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object p0) {
		return CogNewsRxAdapter.toFullImageUrl((String) p0);
	}
}
