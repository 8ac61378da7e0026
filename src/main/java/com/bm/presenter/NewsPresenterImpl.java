/*
 * Builds a news presenter without injection. Each context change stores the context, replaces the
 * converter with one built from that context, and copies the context into the inherited field.
 */
package com.bm.presenter;

import android.content.Context;

import com.bm.model.converter.impl.ContextualNewsConverter;

public final class NewsPresenterImpl extends NewsPresenter {
	
	private Context context3;

	private NewsPresenterImpl(Context context) {
		super();
		context3 = context;
		syncContext();
	}

	public static NewsPresenterImpl newInstance(Context context) {
		return new NewsPresenterImpl(context);
	}

	private void syncContext() {
        this.loader = ContextualNewsConverter.create(context3);
        this.context = context3;
    }

    public void setContext(Context context) {
        this.context3 = context;
        syncContext();
    }
}
