/*
 * Builds a URL presenter without injection. It stores the given context and copies it into the
 * inherited context field, both at construction and in setContext.
 */
package com.bm.presenter;

import android.content.Context;

public final class UrlPresenterImpl extends UrlPresenter {

	private Context context2;

	private UrlPresenterImpl(Context context) {
		super();
		context2 = context;
		syncContext();
	}

	public static UrlPresenterImpl newInstance(Context context) {
		return new UrlPresenterImpl(context);
	}

	private void syncContext() {
		context = context2;
	}

	public void setContext(Context context) {
		context2 = context;
		syncContext();
	}

}
