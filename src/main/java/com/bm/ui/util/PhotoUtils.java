/*
 * Static helpers with no shared state; ImageUtils calls readImageDegree and then rotateBitmap to
 * turn a photo upright.
 */
package com.bm.ui.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.IOException;

/**
 * Helpers for picked and shot photos: files, EXIF rotation and content URIs.
 */
public class PhotoUtils {

	/**
	 * Creates the file, and its folders, when it is not there yet.
	 */
	public static void ensureFileExists(File file) {
		// An existing file is left untouched; a path without a parent folder skips mkdirs, and a
		// failed create is only printed.
		if (!file.exists()) {
			File parent = file.getParentFile();
			if (parent != null) {
				parent.mkdirs();
			}
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The clockwise rotation, in degrees, stored in the image's EXIF orientation; 0 when absent.
	 */
	public static int readImageDegree(String path) {
		try {
			int orientation = new ExifInterface(path).getAttributeInt(
					ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				return 90;
			case ExifInterface.ORIENTATION_ROTATE_180:
				return 180;
			case ExifInterface.ORIENTATION_ROTATE_270:
				return 270;
			// Flipped, transposed and undefined orientations all yield 0, so only pure rotations
			// are undone.
			default:
				return 0;
			}
		} catch (IOException e) {
			// An unreadable file also gives 0, so callers do not rotate on error.
			return 0;
		}
	}

	/**
	 * The bitmap turned by degree clockwise; the same bitmap when degree is 0.
	 */
	public static Bitmap rotateBitmap(int degree, Bitmap bitmap) {
		if (degree == 0) {
			return bitmap;
		}
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		// The rotated copy swaps its sides for 90 and 270, so 400x300 becomes 300x400; filter
		// smooths the result, and the input bitmap is not recycled here.
		return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
	}

	/**
	 * The file path behind a file or media content URI; null when it cannot be found.
	 */
	public static String getRealPathFromUri(Context context, Uri uri) {
		if (uri == null) {
			return null;
		}
		// File URIs carry the path themselves; any other URI is looked up through the DATA column,
		// which yields null when the cursor is null or empty.
		if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
			return uri.getPath();
		}
		String path = null;
		Cursor cursor = context.getContentResolver().query(uri,
				new String[] { MediaStore.Images.Media.DATA }, null, null, null);
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				path = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
			}
			cursor.close();
		}
		return path;
	}
}
