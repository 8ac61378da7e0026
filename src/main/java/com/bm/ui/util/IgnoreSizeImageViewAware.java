/*
 * Wraps an ImageView for Universal Image Loader but reports 0 for width and height, meaning no
 * known size, so the view's current bounds do not limit the decode.
 */
package com.bm.ui.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;

/**
 * Image target that reports no size, so the loader decodes the image at its own size and the view
 * can then be fitted to it.
 */
public class IgnoreSizeImageViewAware extends ImageViewAware {

	public IgnoreSizeImageViewAware(ImageView imageView) {
		super(imageView);
	}

	@Override
	public int getWidth() {
		return 0;
	}

	@Override
	public int getHeight() {
		return 0;
	}
}
