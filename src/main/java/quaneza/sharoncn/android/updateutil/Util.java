/*
 * Static helpers for the updater: stream reading with progress callbacks, file creation and
 * saving, path and extension handling, number parsing that falls back to zero, date formatting,
 * and storing booleans and strings in the default SharedPreferences. readString builds on
 * readBytes, and FileDownLoader relies on getFilePath and createFile.
 */
package quaneza.sharoncn.android.updateutil;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import quaneza.sharoncn.android.updateutil.entity.LengthInputStream;
import quaneza.sharoncn.android.updateutil.interfaces.OnDownloadingListener;

/**
 * 小工具类
 */
class Util {

	private static final String TAG = "Util";

	/**
	 * One shared SimpleDateFormat instance keeps state while formatting, so formatDate calls must
	 * not overlap across threads.
	 */
	private static SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

	/** 获取后缀名 */
	public static String getFileExt(String fileName) {
		// Returns the text after the last dot: "a.apk" gives "apk", and with no dot ("README") the
		// index is -1, so the whole name comes back. getFileExtName, by contrast, keeps the dot.
		return fileName.substring(fileName.lastIndexOf(".") + 1);
	}

	public static String formatDate(Date date) {
		// The zone is reset on every call, so a device zone change after class load is picked up.
		sdf.setTimeZone(TimeZone.getDefault());
		return sdf.format(date);
	}

	// 读取字节流并转换回调
	public static byte[] readBytes(InputStream is, OnDownloadingListener... lis) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();// 内存输出流，存储读取到的数据
		byte[] bytes = new byte[1024];// 读取数据的数组，存储临时读到的数据
		int len = 0, totalLen = 0;// 读到的数据，总数据-回调条件
		long fileLength = 0;
		// Only a LengthInputStream carries a total length; otherwise fileLength stays 0 and no
		// progress callback fires.
		if (is instanceof LengthInputStream) {
			fileLength = ((LengthInputStream) is).getLength();
		}

		while ((len = is.read(bytes)) != -1) {// 读取数据
			totalLen += len;
			bos.write(bytes, 0, len);// 写入

			// 回调
			if (lis != null && lis.length > 0 && fileLength != 0) {
				// Fires after every chunk of up to 1 KB, unlike FileDownLoader's every tenth read.
				lis[0].onDownloading(totalLen, (int) fileLength);// 回调
			}
		}

		byte[] arrs = bos.toByteArray();// 返回数据数组
		// On success the caller's stream is closed here.
		is.close();// 关闭输入流
		bos.close();// 关闭输出流
		return arrs;
	}

	// 读取字符串
	public static String readString(InputStream in) throws IOException {
		byte[] bytes = readBytes(in);
		// The whole stream is held in memory and then decoded as UTF-8.
		String s = new String(bytes, "utf-8");
		return s;
	}

	// 字符串转长整型
	public static long parseLong(String l) {
		// Null, empty or malformed input all give 0, the same as a real "0".
		long result = 0;
		try {
			result = Long.parseLong(l);
		} catch (Exception e) {
		}
		return result;
	}

	// 字符串转double型
	public static double parseDouble(String l) {
		double result = 0;
		try {
			result = Double.parseDouble(l);
		} catch (Exception e) {}
		return result;
	}

	/**
	 * 获取sd卡路径
	 * @return 成功执行返回sd卡目录，否则则返回null
	 * */
	public static String getSdCardPath() {
		// Returns null unless storage is mounted read-write.
		boolean exist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
		if (exist) {
			File file = Environment.getExternalStorageDirectory();
			return file.getPath();
		}
		return null;
	}

	/***
	 * 创建文本文件
	 * @param path 文件路径
	 * @return 是否创建成功
	 */
	public static boolean createFile(String path) {
		// Returns true if the file already exists or is newly created. A bare name such as "x" has
		// no parent, so folder is null; the resulting exception is caught and gives false, as does
		// a failed createNewFile.
		boolean result = true;
		Debugger.pringSimpleLog("arg:" + path, TAG);
		File targetFile = new File(path);
		if (!targetFile.exists()) {
			File folder = targetFile.getParentFile();
			try {
				if (!folder.exists()) {
					folder.mkdirs();
				}

				result = targetFile.createNewFile();
			} catch (Exception e) {
				e.printStackTrace();
				result = false;
			}
		}

		return result;
	}

	// 获取文件的扩展名
	public static String getFileExtName(String path) {
		Debugger.pringSimpleLog("fileName:" + path, TAG);
		// Keeps the dot: "a/b.apk" gives ".apk" and no dot gives "", while "dir.v2/file" gives
		// ".v2/file".
		int index = path.lastIndexOf(".");
		if (index == -1) {
			return "";
		} else {
			return path.substring(index);
		}
	}

	// 读取文本文件到内存
	public static String readTextFromFile(String path) {
		String result = null;
		File file = new File(path);// 读取数据的文件路径
		StringBuffer sb = new StringBuffer();
		if (file.exists()) {// 存在，将文件中的内容读取出来
			try {
				BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(file), "utf-8"));// 输入流
				String s = null;
				// readLine drops line breaks, so "a\nb" is read as "ab"; the method returns null
				// if the file is missing or reading fails.
				while ((s = br.readLine()) != null) {
					sb.append(s);
				}

				br.close();
				result = sb.toString();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	// 保存到本地
	public static boolean saveFile(InputStream is, String path) {
		boolean result = false;
		File file = new File(path);
		// An existing file is overwritten from the start.
		if (createFile(file.getPath())) {
			try {
				FileOutputStream os = new FileOutputStream(file);
				byte[] bytes = new byte[1024];
				int len = 0;

				while ((len = is.read(bytes)) != -1) {
					os.write(bytes, 0, len);
				}

				is.close();

				os.flush();
				os.close();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将sp数据写入手机内存中
	 * 保存boolean值
	 */
	public static void writePreferences(Context context, String column, boolean value) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(column, value);
		// commit writes synchronously and blocks until the value is stored.
		editor.commit();
	}

	/**
	 * 保存String值
	 */
	public static void writePreferences(Context context, String column, String value) {
		// A null or empty value is ignored, so this method cannot clear a stored string; the
		// previous value stays.
		if (!TextUtils.isEmpty(value)) {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
			SharedPreferences.Editor editor = preferences.edit();
			editor.putString(column, value);
			editor.commit();
		}
	}

	/**
	 * A missing key reads as false, the same as a stored false.
	 */
	public static boolean readBooleanPreferences(Context context, String column) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);//获取存储数据的对象
		//获取信息
		return preferences.getBoolean(column, false);
	}

	/**
	 * Returns null when the key is absent.
	 */
	public static String readStringPreferences(Context context, String column) {
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);// 获取存储数据的对象
		// 获取信息
		return preferences.getString(column, null);
	}

	/**
	 * Joins with ";" and drops the trailing one: ["a","b"] gives "a;b", an empty list gives "",
	 * and a null element appears as "null".
	 */
	public static String toString(List<String> list) {
		StringBuffer sb = new StringBuffer();
		Iterator<String> it = list.iterator();
		while (it.hasNext()) {
			sb.append(it.next() + "");
			sb.append(";");
		}
		if (sb.length() > 0) {
			sb.delete(sb.length() - 1, sb.length());
		}
		return sb.toString();
	}

	/**
	 * 获取文件的完整本地路径
	 * @param directory 本地目录
	 * @param fileUrl 文件地址
	 * @return directory+fileName
	 */
	public static String getFilePath(String directory, String fileUrl) {
		StringBuilder sb = new StringBuilder();
		// The slash is kept: ("/sdcard/download", "a/b/app.apk") gives "/sdcard/download/app.apk",
		// so directory should not end in "/"; a URL with no "/" makes substring(-1) throw.
		sb.append(directory).append(fileUrl.substring(fileUrl.lastIndexOf("/")));
		return sb.toString();
	}

}
