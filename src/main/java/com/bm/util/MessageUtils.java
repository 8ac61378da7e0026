package com.bm.util;

import org.json.JSONObject;

/**
 * 消息内容的判断
 */
public class MessageUtils {

	/** 内容是否为带 "image" 地址的 JSON 对象，如 {"image":"http://..."} */
	public static boolean isImageUrlContent(String content) {
		// The brace test skips parsing plain text; malformed JSON or an empty image value gives
		// false.
		if (content == null || !content.trim().startsWith("{")) {
			return false;
		}
		try {
			return new JSONObject(content).optString("image", "").length() > 0;
		} catch (Exception e) {
			return false;
		}
	}
}
