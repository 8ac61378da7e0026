/*
 * Builds a daily-read presenter without injection: newInstance and setContext store the given
 * context and copy it into the inherited context field.
 */
package com.bm.presenter;

import android.content.Context;

public final class DailyReadPresenterImpl extends DailyReadPresenter {

	private Context context4;

	private DailyReadPresenterImpl(Context context) {
		super();
		context4 = context;
		syncContext();
	}

	public static DailyReadPresenterImpl newInstance(Context context) {
		return new DailyReadPresenterImpl(context);
	}

	private void syncContext() {
		context = context4;
	}

	public void setContext(Context context) {
		context4 = context;
		syncContext();
	}

}
