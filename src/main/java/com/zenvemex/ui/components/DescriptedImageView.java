/*
 * A TextView used as a captioned image; its only addition is centred gravity.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * An image with its description under it: the image is the top drawable (android:drawableTop) and
 * the description is the text.
 */
public class DescriptedImageView extends TextView {

	public DescriptedImageView(Context context) {
		this(context, null);
	}

	public DescriptedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// Both constructors end here, because the one-argument form passes null attrs to this one.
		setGravity(Gravity.CENTER);
	}
}
