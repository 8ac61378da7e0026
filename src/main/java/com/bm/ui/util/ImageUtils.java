package com.bm.ui.util;

import android.graphics.Bitmap;

import com.bm.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 图片处理
 */
public class ImageUtils {
	/** 处理后图片的最大边长 */
	private static final int MAX_SIDE = 800;

	/**
	 * 将拍摄的原图按比例缩小后写回原文件，返回是否处理成功
	 */
	public static boolean processImage(File file) {
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			Bitmap bitmap = Util.decodeSampledStream(is, MAX_SIDE, MAX_SIDE);
			if (bitmap != null) {
				Util.saveBitmapToFile(bitmap, file.getPath());
				return true;
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			Util.closeQuietly(is);
		}
		return false;
	}
}
