/*
 * An immutable description of one load: everything is set in the constructor and only read back by
 * the getters, so an instance can be queued and read later without change.
 */
package com.bm.ui.util;

import android.widget.ImageView;

import com.bm.ui.util.ImageLoader2.ImageLayer;
import com.bm.ui.util.ImageLoader2.ImageShape;

/**
 * One queued image load of ImageLoader2: the view, the url and cache key, how the bitmap is drawn
 * (grey, as background, at full size, shape) and where the progress pie goes.
 */
public class ImageLoadOptions {

	private final ImageView imageView;
	private final String url;
	private final String cacheKey;
	private final boolean grayScale;
	private final boolean asBackground;
	private final boolean originalSize;
	private final ImageLayer progressLayer;
	private final ImageShape shape;

	/**
	 * Arguments are stored as given, with no null checks; the three booleans come in the order
	 * grayScale, asBackground, originalSize, and callers must keep that order because a swap still
	 * compiles.
	 */
	public ImageLoadOptions(ImageView imageView, String url, String cacheKey, boolean grayScale,
			boolean asBackground, boolean originalSize, ImageLayer progressLayer, ImageShape shape) {
		this.imageView = imageView;
		this.url = url;
		this.cacheKey = cacheKey;
		this.grayScale = grayScale;
		this.asBackground = asBackground;
		this.originalSize = originalSize;
		this.progressLayer = progressLayer;
		this.shape = shape;
	}

	public ImageView getImageView() {
		return imageView;
	}

	public String getUrl() {
		return url;
	}

	/**
	 * The cache key is kept apart from the url, so two loads of one url can use different keys.
	 */
	public String getCacheKey() {
		return cacheKey;
	}

	/**
	 * Whether the bitmap goes to the view's background.
	 */
	public boolean isCacheOnDisk() {
		return asBackground;
	}

	/**
	 * Whether the bitmap is drawn in grey.
	 */
	public boolean isCacheInMemory() {
		return grayScale;
	}

	/**
	 * Whether the bitmap is decoded at full size.
	 */
	public boolean isShowPlaceholder() {
		return originalSize;
	}

	/**
	 * Queued loads keep the view's size.
	 */
	public boolean isLoaded() {
		return false;
	}

	/**
	 * Returns the shape argument, the ImageShape passed last to the constructor.
	 */
	public ImageShape getImageSize() {
		return shape;
	}

	/**
	 * Where the progress pie is shown while loading.
	 */
	public ImageLayer getScaleType() {
		return progressLayer;
	}
}
