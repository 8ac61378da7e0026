/*
 * An AlertDialog.Builder whose view is a single EditText. initInputView must run first, because
 * every other method dereferences inputView.
 */
package com.zenvemex.ui.components;

import android.app.AlertDialog;
import android.content.Context;
import android.text.InputType;
import android.widget.EditText;

/**
 * Dialog builder with one input box as its content: initInputView adds the box, initInputStyle
 * makes it a single centred line, and getInputText reads it back.
 */
public class CustomDialogBuilder extends AlertDialog.Builder {

	protected EditText inputView;

	public CustomDialogBuilder(Context context) {
		super(context);
	}

	public void initInputView() {
		inputView = new EditText(getContext());
		setView(inputView);
	}

	public void initInputStyle() {
		inputView.setSingleLine(true);
		inputView.setGravity(android.view.Gravity.CENTER);
		// TYPE_CLASS_TEXT asks for a plain text keyboard; setInputType can replace it later.
		inputView.setInputType(InputType.TYPE_CLASS_TEXT);
	}

	/**
	 * Returns this so the call chains with the other builder calls.
	 */
	public CustomDialogBuilder setInputType(int type) {
		inputView.setInputType(type);
		return this;
	}

	public String getInputText() {
		return inputView.getText().toString();
	}
}
