package com.bm.util;

import java.io.File;

/**
 * 按扩展名判断文件类型
 */
public class FileTypeUtils {

	public static boolean isImageFile(String path) {
		return MimeTypes.getMimeType(path).startsWith("image/");
	}

	public static boolean isAudioFile(String path) {
		return MimeTypes.getMimeType(path).startsWith("audio/");
	}

	public static boolean isVideoFile(String path) {
		return MimeTypes.getMimeType(path).startsWith("video/");
	}

	public static boolean isJpegFile(File file) {
		return "image/jpeg".equals(MimeTypes.getMimeType(file.getName()));
	}
}
