/*
 * Two decode passes keep memory low: the first reads only the bounds, and the second decodes the
 * image already shrunk by a power of two.
 */
package com.bm.ui.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prepares a photo file for cropping.
 */
public class ImageUtils {

	private static final int MAX_SIDE = 1024;

	/**
	 * Rewrites the image in place as a JPEG turned upright by its EXIF rotation and scaled down to
	 * at most 1024 pixels a side. A file that does not decode is left as it is.
	 */
	public static void processImage(File file) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int sample = 1;
		// The sample doubles until the long side fits: for 4000x3000 the long side goes 4000,
		// 2000, then 1000 at sample 4, about 1000x750. An undecodable file reports -1 bounds,
		// keeps sample 1 and then fails the full decode.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
		if (bitmap == null) {
			return;
		}
		// EXIF is read here, before the stream below truncates the file; the written JPEG has no
		// orientation tag, so its upright pixels are not turned again.
		bitmap = PhotoUtils.rotateBitmap(PhotoUtils.readImageDegree(file.getPath()), bitmap);
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
