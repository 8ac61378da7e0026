/*
 * TextView that passes the text of each setText call through EmojiHelper.parseEmoji, sized to the
 * current text size, before storing it.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bm.ui.util.emoji.EmojiHelper;

public class EmojiableTextView extends TextView {

	public EmojiableTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EmojiableTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public EmojiableTextView(Context context) {
		this(context, null);
	}

	@Override
	public void setText(CharSequence text, BufferType type) {
		// getTextSize returns pixels as a float and is truncated, e.g. 42.5 becomes 42.
		CharSequence span = EmojiHelper.parseEmoji(getContext(), text.toString(),
				(int) getTextSize(), false);
		super.setText(span, type);
	}

}
