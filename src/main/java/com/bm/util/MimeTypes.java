/*
 * A fixed extension table, filled once in the static block and only read afterwards; its keys
 * carry the leading dot and are lower case.
 */
package com.bm.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 按扩展名取文件的 MIME 类型
 */
public class MimeTypes {

	public static final String DEFAULT = "application/octet-stream";

	private static final Map<String, String> types = new HashMap<String, String>();

	static {
		types.put(".jpg", "image/jpeg");
		types.put(".jpeg", "image/jpeg");
		types.put(".png", "image/png");
		types.put(".gif", "image/gif");
		types.put(".bmp", "image/bmp");
		types.put(".webp", "image/webp");
		types.put(".amr", "audio/amr");
		types.put(".spx", "audio/ogg");
		types.put(".mp3", "audio/mpeg");
		types.put(".wav", "audio/x-wav");
		types.put(".aac", "audio/aac");
		types.put(".m4a", "audio/mp4");
		types.put(".mp4", "video/mp4");
		types.put(".3gp", "video/3gpp");
		types.put(".avi", "video/x-msvideo");
		types.put(".mov", "video/quicktime");
	}

	/** 未知扩展名返回 application/octet-stream */
	public static String getMimeType(String path) {
		// A hit needs Util.getFileExtension to return that same form, such as .jpg; a miss, which
		// includes an uppercase .JPG unless that helper folds case, gives DEFAULT.
		String type = types.get(Util.getFileExtension(path));
		return type == null ? DEFAULT : type;
	}
}
