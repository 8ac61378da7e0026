/*
 * Stateless helpers. The bitmap methods always draw into a new ARGB_8888 bitmap of the source's
 * size and leave the source unchanged, and toCircleBitmap is roundCorners with half the short
 * side.
 */
package com.bm.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.math.BigDecimal;
import java.security.SecureRandom;

/**
 * 网络、数字和图片的常用方法
 */
public class CommonUtils {

	private static final SecureRandom random = new SecureRandom();

	/** 是否有可用的网络连接 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network reads as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** count 位随机数字 */
	public static String randomDigits(int count) {
		// Leading zeros are kept, as in 0427, which is why a String is returned; a count of 0 or
		// less gives an empty string.
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < count; i++) {
			sb.append(random.nextInt(10));
		}
		return sb.toString();
	}

	/** 四舍五入保留两位小数 */
	public static double roundTo2Decimals(double value) {
		// Going through Double.toString makes 2.675 round to 2.68, whereas new BigDecimal(2.675)
		// would hold 2.67499... and give 2.67. NaN or infinity throws NumberFormatException.
		return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
	}

	/** 灰度图 */
	public static Bitmap toGrayscale(Bitmap source) {
		Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
		ColorMatrix matrix = new ColorMatrix();
		matrix.setSaturation(0);
		Paint paint = new Paint();
		paint.setColorFilter(new ColorMatrixColorFilter(matrix));
		new Canvas(result).drawBitmap(source, 0, 0, paint);
		return result;
	}

	/** 圆角图，radius 不小于短边一半时为圆形 */
	public static Bitmap roundCorners(Bitmap source, float radius) {
		int w = source.getWidth();
		int h = source.getHeight();
		Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		Rect rect = new Rect(0, 0, w, h);
		// The radius is clamped to half the short side: a 200x100 source with radius 80 uses 50,
		// which gives fully round ends.
		float r = Math.min(radius, Math.min(w, h) / 2f);
		canvas.drawRoundRect(new RectF(rect), r, r, paint);
		// The rounded rectangle is drawn first as a mask; SRC_IN then keeps source pixels only
		// where the mask is opaque.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(source, rect, rect, paint);
		return result;
	}

	/** 圆形头像 */
	public static Bitmap toCircleBitmap(Bitmap source) {
		return roundCorners(source, Math.min(source.getWidth(), source.getHeight()) / 2f);
	}
}
