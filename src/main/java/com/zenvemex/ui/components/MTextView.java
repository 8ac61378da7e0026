/*
 * A TextView that sets its line spacing in the constructor.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Multi-line text block for long descriptions, with extra spacing between lines.
 */
public class MTextView extends TextView {

	public MTextView(Context context) {
		this(context, null);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Adds no extra pixels and multiplies the line height by 1.3; both constructors end here.
		setLineSpacing(0, 1.3F);
	}
}
