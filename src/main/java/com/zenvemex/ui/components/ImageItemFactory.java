/*
 * The single place that creates ImageItemView instances from a context.
 */
package com.zenvemex.ui.components;

import android.content.Context;

/**
 * Makes the image views of a picked-images row.
 */
public class ImageItemFactory {

	public static ImageItemView create(Context context) {
		return new ImageItemView(context);
	}
}
