/*
 * Base presenter in which bind stores the view before calling onBind, so subclasses see the view
 * field already set. The context is injected.
 */
package com.bm.presenter;

import android.content.Context;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public abstract class BasePresenter<T> {
	
	@RootContext
	protected Context context;
	protected T view;
	
	public void bind(T view) {
		this.view = view;
		onBind(this.view);
	}
	
	protected abstract void onBind(T view);
}
