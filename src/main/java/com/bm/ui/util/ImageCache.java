/*
 * A singleton LruCache whose limit and entry sizes are both in kilobytes: a 64 MB memory class
 * gives 64 * 1024 / 8 = 8192 KB.
 */
package com.bm.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Process-wide memory cache of decoded images, bounded to an eighth of the app's memory class.
 */
public class ImageCache extends LruCache<String, Bitmap> {

	private static ImageCache instance;

	private ImageCache(int maxKb) {
		super(maxKb);
	}

	public static synchronized ImageCache getInstance(Context context) {
		if (instance == null) {
			android.app.ActivityManager am = (android.app.ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			instance = new ImageCache(am.getMemoryClass() * 1024 / 8);
		}
		return instance;
	}

	@Override
	protected int sizeOf(String key, Bitmap value) {
		// Integer division counts a bitmap under 1 KB as 0; a 1000x1000 ARGB_8888 bitmap is
		// 4,000,000 bytes, which counts as 3906 KB.
		return value.getByteCount() / 1024;
	}
}
