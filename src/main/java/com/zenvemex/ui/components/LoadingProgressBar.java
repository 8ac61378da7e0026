/*
 * A ProgressBar that always starts from the platform's horizontal style.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Thin horizontal progress bar shown above a list while it loads.
 */
public class LoadingProgressBar extends ProgressBar {

	public LoadingProgressBar(Context context) {
		this(context, null);
	}

	public LoadingProgressBar(Context context, AttributeSet attrs) {
		// The style is passed as the default style attribute, so attributes set in XML still
		// override it.
		super(context, attrs, android.R.attr.progressBarStyleHorizontal);
	}
}
