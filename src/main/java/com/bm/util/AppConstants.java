/*
 * Every folder sits under CACHE_DIR on external storage, such as <external>/zenvemex/audio. The
 * path is read once when the class loads, so later storage changes are not seen.
 */
package com.bm.util;

import android.os.Environment;

/**
 * 全局常量：本地文件目录、分隔符、表名
 */
public class AppConstants {

	/** 外部存储根目录 */
	public static final String EXTERNAL_STORAGE_PATH = Environment.getExternalStorageDirectory().getPath();

	/** 应用的缓存根目录，其余目录都在它下面 */
	public static final String CACHE_DIR = EXTERNAL_STORAGE_PATH + "/zenvemex";

	/**
	 * Folders are only named here; nothing in this class creates them.
	 */
	public static final String AUDIO_DIR = CACHE_DIR + "/audio";

	public static final String IMAGE_DIR = CACHE_DIR + "/image";

	public static final String VIDEO_DIR = CACHE_DIR + "/video";

	public static final String LOG_DIR = CACHE_DIR + "/log";

	/** 胎心录音目录 */
	public static final String FHR_SOUND_DIR = CACHE_DIR + "/fhr";

	/** 多个文件名之间的分隔符 */
	public static final String PIPE_SEPARATOR = "|";

	public static final String CONTACT_INFO_TABLE = "Table_ContactInfo";

	public static final String RECENT_CONTACT_TABLE = "Table_RecentContact";
}
