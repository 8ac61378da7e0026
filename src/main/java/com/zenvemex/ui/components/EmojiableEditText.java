/*
 * An EditText that puts emoji into its text at the selection. It also records the InputConnection
 * it hands to the input method and returns it from getInputConnection.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.EditText;

import com.bm.ui.util.emoji.EmojiHelper;

/**
 * Edit box that inserts emoji codes at the cursor, shown as their images, and keeps the input
 * connection it last handed to the keyboard.
 */
public class EmojiableEditText extends EditText {

	private InputConnection inputConnection;

	public EmojiableEditText(Context context) {
		super(context);
	}

	public EmojiableEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Replaces the selection (or inserts at the cursor) with the emoji code.
	 */
	public void setEmojiText(String emoji) {
		Editable text = getText();
		// Selection bounds can come reversed, or as -1 when there is no selection. min and max put
		// them in order and clamp them to 0. For example, 5 and 2 give 2..5, and -1, -1 gives
		// 0..0, which inserts at the start.
		int start = Math.max(0, Math.min(getSelectionStart(), getSelectionEnd()));
		int end = Math.max(0, Math.max(getSelectionStart(), getSelectionEnd()));
		// The emoji images are scaled to the current text size in pixels.
		text.replace(start, end, EmojiHelper.parseEmoji(getContext(), emoji, (int) getTextSize(), false));
	}

	@Override
	public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
		// Keeps the connection the framework just created; the field is null until an input method
		// first connects.
		inputConnection = super.onCreateInputConnection(outAttrs);
		return inputConnection;
	}

	public InputConnection getInputConnection() {
		return inputConnection;
	}
}
