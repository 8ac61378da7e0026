/*
 * Sets up the input box in the constructor, so setInputHint (a string resource id) and
 * getInputText work right away.
 */
package com.zenvemex.ui.components;

import android.content.Context;

/**
 * A CustomDialogBuilder whose input box is ready on construction, with a hint.
 */
public class InputDialog extends CustomDialogBuilder {

	public InputDialog(Context context) {
		super(context);
		initInputView();
		initInputStyle();
	}

	public void setInputHint(int resId) {
		inputView.setHint(resId);
	}
}
