/*
 * Wraps the content view in a new AlertDialog on each show(). The configureWindow hook runs after
 * create() and before show(), and the protected field dialog keeps the last dialog built.
 */
package com.zenvemex.ui.components;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * A dialog showing one content view. Each show() builds a new AlertDialog, which subclasses may
 * adjust in configureWindow before it appears.
 */
public abstract class BaseDialog {

	protected Context context;
	protected AlertDialog dialog;
	private View contentView;

	public BaseDialog(Context context) {
		this.context = context;
	}

	public void setView(View view) {
		contentView = view;
	}

	public void configureWindow(AlertDialog window) {
	}

	public void show() {
		// A view can have only one parent, so it is detached from the earlier dialog or layout
		// before the new dialog takes it. A null view skips this step.
		if (contentView != null && contentView.getParent() instanceof ViewGroup) {
			((ViewGroup) contentView.getParent()).removeView(contentView);
		}
		dialog = new AlertDialog.Builder(context).setView(contentView).create();
		configureWindow(dialog);
		dialog.show();
	}
}
