/*
 * One shared instance keeps whichever context getInstance last received and passes it to every
 * CheckEntityView it creates.
 */
package com.bm.ui.components.check;

import android.content.Context;
import android.view.View;

import com.bm.data.entity.CheckEntity;

/**
 * Builds the views of chosen check items, in the context last passed to getInstance.
 */
public class CheckEntityAdapter {

	private static final CheckEntityAdapter INSTANCE = new CheckEntityAdapter();
	/**
	 * Null until the first getInstance call, and each later call replaces it.
	 */
	private Context context;

	private CheckEntityAdapter() {
	}

	public static CheckEntityAdapter getInstance(Context context) {
		INSTANCE.context = context;
		return INSTANCE;
	}

	public View createView(CheckEntity entity) {
		return new CheckEntityView(context, entity);
	}
}
