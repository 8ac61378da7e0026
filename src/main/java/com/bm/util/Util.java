/*
 * Static helpers shared across the app: JSON logging through one shared Gson, toasts and dialogs
 * shown on the outermost activity, stream and file input and output, bitmap decoding with a
 * computed sample size, image URL building, string, array and collection checks, device and
 * storage queries, bit operations, and RxJava scheduler wiring. Several pieces of class-level
 * state are shared by every caller. These are the Gson instance, the class-name-to-SQL-type map, a
 * lazily compiled chat-message pattern, and the class lock held by the two synchronized bitmap
 * methods. The dialog helpers all route through getRootActivity, so their Context arguments must
 * be Activities.
 */
package com.bm.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.ActivityGroup;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.os.StatFs;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LayoutAnimationController;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.bm.data.typetoken.OrderStatusTypeToken;
import com.bm.data.entity.CheckEntity;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.Doctor;
import com.bm.data.entity.DoctorTimepart;
import com.bm.data.entity.GroupedTimeparts;
import com.bm.data.entity.OrderStatus;
import com.bm.data.entity.UserInfo;
import com.bm.data.entity.ui.CheckBean;
import com.zenvemex.ui.components.EditTextPlus;
import com.example.zenvemex.R;
import com.google.gson.Gson;

import de.greenrobot.event.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.observables.StringObservable;
import rx.schedulers.Schedulers;

@SuppressLint("InlinedApi")
public class Util {
	private static final String TAG = "Util";
	/**
	 * One Gson instance serves every toJson call and every caller of getGson.
	 */
	private static Gson gson = new Gson();

	public static Gson getGson() {
		return gson;
	}

	/**
	 * A null object logs a fixed "object is empty" text; anything else is logged as its JSON form.
	 */
	public static void logObject(Object obj) {
		if (obj == null) {
			Logger.logWithLevel(TAG, "对象为空", 1);
		} else {
			Logger.logWithLevel(TAG, toJson(obj), 1);
		}
	}

	/**
	 * Any serialization exception is swallowed, and the fixed error text is returned in place of
	 * JSON.
	 */
	public static String toJson(Object src) {
		String result = "Err:Convert object to json failed!";
		try {
			result = getGson().toJson(src);
		} catch (Exception e) {
		}
		return result;
	}

	public static void showToast(Context context, int resId) {
		showToast(context, context.getString(resId));
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The context is cast to Activity, so passing an application or service context throws
	 * ClassCastException. The OK button only dismisses the dialog.
	 */
	public static void showAlertDialog(Context context, String message,
			String title) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getRootActivity((Activity) context));
		builder.setTitle(title)
				.setMessage(message)
				.setPositiveButton(R.string.ok,
						Util::dismissDialog).show();
	}

	static void dismissDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Both ids are resolved to strings first; a missing resource or a non-Activity context is
	 * caught and printed instead of thrown.
	 */
	public static void showAlertDialogRes(Context context, int messageId,
			int titleId) {
		try {
			showAlertDialog(context, context.getString(messageId),
					context.getString(titleId));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 显示对话框
	 */
	public static void showDialog(AlertParams params) {
		// Title, message and button texts are string resource ids taken from AlertParams. A button
		// is added only when its has-flag is set, so a dialog can have neither button.
		try {
			AlertDialog.Builder builder = new AlertDialog.Builder(getRootActivity((Activity) params.context));
			builder.setTitle(params.title).setMessage(params.message)
					.setCancelable(params.cancelable);
			if (params.hasPositive) {
				builder.setPositiveButton(params.positiveText, params.positiveListener);
			}
			if (params.hasNegative) {
				builder.setNegativeButton(params.negativeText, params.negativeListener);
			}
			builder.show();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The auto-login flag lives under the "auto_login" key in the private "USERSHARE" preferences,
	 * and this method and the two after it share that key. commit writes synchronously.
	 */
	public static void disableAutoLogin(Context context) {
		context.getSharedPreferences("USERSHARE", Context.MODE_PRIVATE)
				.edit().putBoolean("auto_login", false).commit();
	}

	public static void enableAutoLogin(Context context) {
		context.getSharedPreferences("USERSHARE", Context.MODE_PRIVATE).edit()
				.putBoolean("auto_login", true).commit();
	}

	/**
	 * Returns false when the flag was never written.
	 */
	public static boolean isAutoLogin(Context context) {
		return context.getSharedPreferences("USERSHARE", Context.MODE_PRIVATE)
				.getBoolean("auto_login", false);
	}

	/**
	 * The optional flag is the progress style. With no flag, flag[0] throws and is caught, so
	 * savedFlag stays 0, which is ProgressDialog.STYLE_SPINNER. The caller owns the returned
	 * dialog and must dismiss it.
	 */
	public static ProgressDialog showProgressDialog(Context context,
			String message, int... flag) {
		int savedFlag = 0;
		try {
			savedFlag = flag[0];
		} catch (Exception e) {
		}
		ProgressDialog progressDialog = new ProgressDialog(
				getRootActivity((Activity) context));
		progressDialog.setMessage(message);
		progressDialog.setProgressStyle(savedFlag);
		progressDialog.show();
		return progressDialog;
	}

	public static ProgressDialog showProgressDialogRes(Context context,
			int messageId, int... flag) {
		return showProgressDialog(context, context.getString(messageId), flag);
	}

	/**
	 * 读取InputStream里面的数据，转成byte[]并返回
	 * 
	 * @param inStream
	 * @return
	 * @throws IOException
	 */
	public static byte[] readBytes(InputStream inStream) throws IOException {
		// Reads in 1024-byte chunks until end of stream. It closes the input stream, so callers
		// must not use the stream afterwards.
		ByteArrayOutputStream outStream = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		while ((len = inStream.read(buffer)) != -1) {
			outStream.write(buffer, 0, len);
		}
		byte[] data = outStream.toByteArray();
		inStream.close();
		outStream.close();
		return data;
	}

	/**
	 * 读取InputStream中的字符串数据 使用UTF-8
	 * 
	 * @param inStream
	 * @return
	 * @throws IOException
	 */
	public static String readString(InputStream inStream) throws IOException {
		// Decodes the whole stream as UTF-8; the stream is closed by readBytes.
		byte[] data = readBytes(inStream);
		return new String(data, "utf-8");
	}

	/**
	 * 读取filePath文件中的字符串内容
	 * 
	 * @param filePath
	 * @return 文件内容
	 */
	public static String readFileText(String filePath) {
		// Returns null when the file does not exist or reading fails.
		File file = new File(filePath);
		String result = null;
		if (file.exists()) {
			try {
				InputStream inputStream = new FileInputStream(file);
				result = readString(inputStream);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * The target file and any missing parent directories are created first. true is returned only
	 * after the whole stream has been copied, flushed and both streams closed; any failure prints
	 * the exception and returns false.
	 */
	public static boolean writeStreamToFile(InputStream inStream, String filePath) {
		boolean result = false;
		File file = new File(filePath);
		if (createFile(file.getPath())) {
			try {
				FileOutputStream outStream = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int len = 0;
				while ((len = inStream.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
				inStream.close();
				outStream.flush();
				outStream.close();
				return true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 创建文件夹
	 * 
	 * @param dirStr
	 */
	public static void createDirectory(String dirStr) {
		// mkdirs creates every missing ancestor; failures are silently ignored and nothing is
		// reported.
		try {
			File file = new File(dirStr);
			if (!file.exists()) {
				file.mkdirs();
			}
		} catch (Exception e) {
		}
	}

	/**
	 * 创建文件 支持绝对路径和相对路径
	 * 
	 * @param filePath
	 */
	public static boolean createFile(String filePath) {
		Logger.logWithLevel(TAG, "arg:" + filePath);
		boolean crateSuccess = false;
		File file = new File(filePath);
		crateSuccess = ensureFileExists(file);
		return crateSuccess;
	}

	/**
	 * 确保文件存在 如果已存在，则直接返回true
	 * 
	 * @param file
	 * @return
	 */
	public static boolean ensureFileExists(File file) {
		// Returns true for any existing path, even a directory. Otherwise it creates missing
		// parent directories and then the file, and returns createNewFile's result, which is false
		// if the file appeared in the meantime.
		boolean result = false;
		if (file.exists()) {
			return true;
		}
		File dirFile = file.getParentFile();
		try {
			if (dirFile != null && !dirFile.exists()) {
				dirFile.mkdirs();
			}
			result = file.createNewFile();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 创建nomedia文件
	 * 
	 * @param dirPath
	 */
	public static void createNoMediaFile(String dirPath) {
		try {
			// The external storage root itself is skipped, so a .nomedia marker only ever goes
			// into subdirectories.
			if (!AppConstants.EXTERNAL_STORAGE_PATH.equals(dirPath)) {
				File file = new File(dirPath, ".nomedia");
				if (!file.exists()) {
					createFile(file.getPath());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 两个date之间相隔天数
	 * 
	 * @param smdate
	 *            较小的时间
	 * @param bdate
	 *            较大的时间
	 * @return 较大时间与较小时间的差的天数
	 */
	public static long daysBetween(Date smdate, Date bdate) {
		// Whole days are counted by truncating division, so 36 hours gives 1, and a bdate earlier
		// than smdate gives a negative count. Either argument null gives 0.
		long india = 0;
		if(smdate!=null && bdate!=null) {			
		long dayCount = 24 * 60 * 60 * 1000;
		long smtime = smdate.getTime();
		long bktime = bdate.getTime();
			india = (bktime - smtime) / dayCount;
		}
		return india;
	}

	/**
	 * 用破折号'-'拼接分割函数分割的数据，每段左补0到两位
	 * 
	 * @param str
	 * @return
	 */
	public static String joinDashSegments(String str) {
		// Splits on '-', left-pads each piece to two characters with '0' and joins again with '-',
		// so "12-3-7" becomes "12-03-07". Pieces already two or more characters long stay as they
		// are.
		String result = StringObservable.join(
				StringObservable
						.split(Observable.just(str), "-")
						.map(Util::padToTwo), "-")
				.toBlocking().firstOrDefault(null);
		return result;
	};

	static String padToTwo(String str) {
		return padLeft(str, 2, "0");
	}

	/**
	 * 字符串左填充字符
	 * @param str
	 * @param maxLength
	 * @param padString
	 * @return
	 */
	public static String padLeft(String str, int maxLength, String padString) {
		// Padding happens only when padString is a single character (not empty or "null") and
		// maxLength is not 0. A null str then counts as empty, so padLeft(null, 2, "0") gives
		// "00". When the guard fails, str comes back unchanged, possibly null.
		if (!isNullString(padString) && padString.length() <= 1
				&& maxLength != 0) {
			if (str == null) {
				str = "";
			}
			int padCount = maxLength - str.length();
			if (padCount > 0) {
				StringBuffer buffer = new StringBuffer();
				for (int i = 0; i < padCount; i++) {
					buffer.append(padString);
				}
				str = buffer.append(str).toString();
			}
		}
		return str;
	}

	public static String getSqlType(Class<?> clz) {
		String key = clz.getSimpleName();
		// Looks up the class's simple name, so int.class maps to INTEGER and any unlisted type,
		// such as Long, falls back to VARCHAR.
		String type = Observable.just(key).filter(sqlTypeMap::containsKey).map(sqlTypeMap::get)
		.toBlocking().firstOrDefault("VARCHAR");
		return type;
	}
	
	/**
	 * Keyed by Class.getSimpleName(), holding both primitive and boxed names; filled once by the
	 * static block below.
	 */
	public static Map<String, String> sqlTypeMap = new HashMap<String, String>();

	static {
		sqlTypeMap.put("String", "VARCHAR");
		sqlTypeMap.put("int", "INTEGER");
		sqlTypeMap.put("Integer", "INTEGER");
		sqlTypeMap.put("Object", "VARCHAR");
		sqlTypeMap.put("Double", "REAL");
		sqlTypeMap.put("double", "REAL");
		sqlTypeMap.put("Float", "REAL");
		sqlTypeMap.put("float", "REAL");
	}

	/**
	 * 同步，节省内存，保证在同一时间只有一个线程进行解码
	 * 
	 * @param is
	 * @return
	 */
	public static synchronized Bitmap decodeSampledStream(InputStream is,
			int reqWidth, int reqHeight) {
		// static synchronized locks on the Util class, so this method and scaleBitmap never decode
		// at the same time. Returns null if reading fails.
		Bitmap bitmap = null;
		try {
			// 按比例缩放图片
			// 这里将图片读取成byte[]存储
			byte[] data = readBytes(is);
			Logger.verbose("读取bytes完成");
			if (data != null) {
				// 获到图片的原始大小
				BitmapFactory.Options opts = new BitmapFactory.Options();
				// A bounds-only decode fills outWidth and outHeight without allocating pixel
				// memory; the real decode below reuses the same options with this flag cleared.
				opts.inJustDecodeBounds = true;
				BitmapFactory.decodeByteArray(data, 0, data.length, opts);
				Log.v(TAG, "opts.outWidth/opts.outHeight:" + opts.outWidth
						+ "/" + opts.outHeight);
				// Downsampling is applied only when the source has more pixels than the requested
				// area; otherwise the image is decoded at full size.
				if (opts.outWidth * opts.outHeight > reqWidth * reqHeight) {
					opts.inSampleSize = computeSampleSize(opts, -1, reqWidth
							* reqHeight);
				} else {
					opts.inSampleSize = 1;
				}
				Log.v(TAG, "opts.inSampleSize:" + opts.inSampleSize);
				opts.inJustDecodeBounds = false;
				bitmap = decodeBytes(data, opts);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * 按比例压缩图片
	 * 
	 * @param bm
	 * @return
	 */
	public static synchronized Bitmap scaleBitmap(Bitmap bm, int maxWidth,
			int maxHeight) {
		// The divisor comes from computeSampleSize, with no minimum side. A 2000x1500 bitmap
		// limited to 800x480 gets divisor 4 and becomes 500x375. A null bitmap or any other
		// exception returns null.
		try {
			System.out.println("inflateImage----------------");
			double inSampleSize = 1.0;
			if (bm.getWidth() * bm.getHeight() > maxWidth * maxHeight) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.outWidth = bm.getWidth();
				opts.outHeight = bm.getHeight();
				inSampleSize = computeSampleSize(opts, -1, maxWidth * maxHeight);
				System.out.println("计算inSampleSize");
			}
			System.out.println("inSampleSize:" + inSampleSize);
			System.out.println("inflateImage----------------end");
			Bitmap dstbmp = Bitmap.createScaledBitmap(bm,
					(int) ((double) bm.getWidth() / inSampleSize),
					(int) ((double) bm.getHeight() / inSampleSize), true);
			return dstbmp;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Decodes with the caller's fixed sample size instead of computing one; the stream is fully
	 * read and closed first.
	 */
	public static Bitmap decodeStream(InputStream is, int inSampleSize) {
		Bitmap bitmap = null;
		try {
			// 按比例缩放图片
			// 这里将图片读取成byte[]存储
			byte[] data = readBytes(is);
			Logger.verbose("读取bytes完成");
			if (data != null) {
				BitmapFactory.Options opts = new BitmapFactory.Options();
				opts.inSampleSize = inSampleSize;
				opts.inJustDecodeBounds = false;
				bitmap = decodeBytes(data, opts);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Decoding exceptions are printed and give null; BitmapFactory itself also returns null for
	 * data it cannot decode.
	 */
	public static Bitmap decodeBytes(byte[] data, BitmapFactory.Options opts) {
		Bitmap bitmap = null;
		try {
			bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, opts);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	/**
	 * Rounds the raw sample size from calculateInSampleSize up to a power of two when it is at
	 * most 8, otherwise up to a multiple of 8. For example, raw 3 becomes 4, and raw 20 becomes
	 * 24.
	 */
	public static int computeSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize = calculateInSampleSize(options, minSideLength,
				maxNumOfPixels);

		int roundedSize;
		if (initialSize <= 8) {
			roundedSize = 1;
			while (roundedSize < initialSize) {
				roundedSize <<= 1;
			}
		} else {
			roundedSize = (initialSize + 7) / 8 * 8;
		}
		return roundedSize;
	}

	/**
	 * The pixel bound gives ceil(sqrt(w*h/maxPixels)); for 2000x1500 with 384000 pixels that is
	 * ceil(2.795) = 3. A minSideLength of -1 means no side bound, so lowerBound is 128 and only
	 * replaces the result when a side bound was actually given.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int minSideLength, int maxNumOfPixels) {
		int initialSize;
		final double w = options.outWidth;
		final double h = options.outHeight;
		if (maxNumOfPixels == -1) {
			initialSize = 1;
		} else {
			initialSize = (int) Math.ceil(Math.sqrt(w * h / maxNumOfPixels));
		}

		int lowerBound;
		if (minSideLength == -1) {
			lowerBound = 128;
		} else {
			lowerBound = (int) Math.min(Math.floor(w / minSideLength),
					Math.floor(h / minSideLength));
		}

		if (lowerBound >= initialSize) {
			if (maxNumOfPixels == -1 && minSideLength == -1) {
				initialSize = 1;
			} else if (minSideLength != -1) {
				initialSize = lowerBound;
			}
		}
		return initialSize;
	}

	/**
	 * 保存图片到文件filePath
	 * 
	 * @param bm
	 * @param filePath
	 * @throws Exception
	 */
	public static void saveBitmapToFile(Bitmap bm, String filePath)
			throws Exception {
		// Writes PNG; the quality value 50 is ignored by PNG compression, so the output is
		// lossless.
		FileOutputStream outStream = new FileOutputStream(filePath);
		if (outStream != null) {
			bm.compress(Bitmap.CompressFormat.PNG, 50, outStream);
			outStream.flush();
			outStream.close();
		}
	}

	public static boolean deleteFile(String filePath) {
		// An empty path or a missing file counts as success; only a failed delete of an existing
		// file returns false.
		boolean result = true;
		if (!TextUtils.isEmpty(filePath)) {
			File file = new File(filePath);
			if (file.exists()) {
				result = file.delete();
			}
		}
		return result;
	}

	/**
	 * 生成UUID字符串，已经去掉中杠了
	 * 
	 * @return
	 */
	public static String generateUuid() {
		// The result is 32 hexadecimal characters.
		return UUID.randomUUID().toString().replace("-", "");
	}

	/**
	 * px转dp
	 * 
	 * @param context
	 * @param pxValue
	 * @return
	 */
	public static int pxToDp(Context context, float pxValue) {
		// Adds 0.5 before truncating, so positive values round to the nearest dp; 100 px at
		// density 3 gives 33.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * dp转px,按分辨率缩放
	 * 
	 * @param context
	 * @param dpValue
	 * @return
	 */
	public static int dpToPxScaled(Context context, int dpValue) {
		// 10 dp at density 1.5 gives 15 + 0.5, which truncates to 15.
		final float scale = context.getResources().getDisplayMetrics().density;
		Logger.verbose("scale:" + scale);
		int result = (int) (dpValue * scale + 0.5f);// 按分辨率缩放
		Logger.verbose("result:" + result);
		return result;
	}

	/**
	 * Prefixes relative paths with the fixed image host; see buildUrl for which inputs are left
	 * alone.
	 */
	public static String buildImageUrl(String url) {
		return buildUrl("http://files.example", url);
	}

	/**
	 * 将相对路径拼成前缀+路径，如果为空、已是http(s)地址或已带前缀，则原样返回
	 * 
	 * @param prefix
	 * @param input
	 * @return
	 */
	public static String buildUrl(String prefix, String input) {
		// The input is URL-decoded and trimmed. Null-like, http, https or already-prefixed values
		// are filtered out, and firstOrDefault then returns the original, undecoded input. Only a
		// relative path is joined: "img/a.png" becomes prefix + "/img/a.png". A decoding failure
		// is turned into a RuntimeException, and onErrorReturn maps it back to the input.
		String result = Observable.just(input)
		.map(Util::urlDecode)
		.filter(Util::notNullString)
		.filter(Util::notHttpPrefix)
		.filter(Util::notHttpsPrefix)
		.filter(url -> notStartsWith(prefix, url))
		.map(url -> joinPath(prefix, url))
		.onErrorReturn(t -> errorMessage(input, t))
		.toBlocking()
		.firstOrDefault(input);
		return result;
	}
	static String urlDecode(String str) {
		try {
			return URLDecoder.decode(str, "utf-8").trim();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
	static Boolean notNullString(String str) {
		return !isNullString(str);
	}
	static Boolean notHttpPrefix(String str) {
		return !str.startsWith("http://");
	}
	static Boolean notHttpsPrefix(String str) {
		return !str.startsWith("https://");
	}
	
	static Boolean notStartsWith(String prefix, String str) {
		return !str.startsWith(prefix);
	}
	
	static String joinPath(String prefix, String mid) {
		// Guarantees exactly one slash is added between prefix and path when the path lacks one.
		String result = mid.startsWith("/") ? mid : ("/" + mid);
		return prefix + result;
	}
	static String errorMessage(String message, Throwable t) {
		return message;
	}
	
	/**
	 * 获得联系人头像地址，info为空时返回null
	 * 
	 * @param info
	 * @return
	 */
	public static String getHeadUrl(ContactInfo info) {		
		// An empty head path is returned as it is, without a prefix.
		String url = null;
		if (info != null) {
			url = info.getHeadPath();
			if (!TextUtils.isEmpty(url)) {
				url = Util.buildImageUrl(url);
			}
		}
		return url;
	}
	
	/**
	 * 获得医生的完整图片地址
	 * @param doctor
	 * @return
	 */
	public static String getDoctorImageUrl(Doctor doctor) {
		return doctor == null ? null : Util.buildImageUrl(doctor.getDoctoridimg());
	}

	public static String getAvatarUrl(UserInfo info) {
		return info == null ? null : Util.buildImageUrl(info.getAvatar());
	}

	/**
	 * 判断是否为手机号码
	 * @param number
	 * @return
	 */
	public static boolean isMobileNumber(String number) {
		// Accepts eleven digits starting with 1, optionally preceded by +86 or 86.
		return Pattern.compile("^((\\+86)|(86))?1[0|3|4|5|7|8|]\\d{9}$").matcher(number).matches();
	}

	/**
	 * 取得邮箱地址中'@'前面的部分，不含'@'则原样返回
	 * @param email
	 * @return
	 */
	public static String getEmailPrefix(String email) {
		// Returns the part before the first '@'; input without '@', empty or null, comes back
		// unchanged.
		return !TextUtils.isEmpty(email) && email.contains("@") ? email.substring(0, email.indexOf("@")) : email;
	}

	/**
	 * 根据手机的分辨率从 px(像素) 的单位 转成为 sp
	 */
	public static int pxToSp(Context context, float pxValue) {
		// Uses scaledDensity, which includes the user's font scale, and rounds like pxToDp.
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		return (int) (pxValue / scale + 0.5f);
	}

	/**
	 * 按星期分组
	 * 
	 * @param timeParts
	 * @return
	 */
	public static List<GroupedTimeparts> groupByWeek(
			List<DoctorTimepart> timeParts) {
		// Null input gives null and empty input gives an empty list. Parts are grouped by their
		// week string; each group's date and week come from its first part. Group order follows
		// HashMap iteration, not input order.
		List<GroupedTimeparts> result = null;
		if (timeParts == null) {
			return result;
		}
		result = new ArrayList<GroupedTimeparts>();
		if (timeParts.size() == 0) {
			return result;
		}
		Map<String, GroupedTimeparts> map = new HashMap<String, GroupedTimeparts>();
		for (DoctorTimepart part : timeParts) {
			String week = part.getWeek();
			if (map.containsKey(week)) {
				map.get(week).getTimeParts().add(part);
			} else {
				GroupedTimeparts group = new GroupedTimeparts();
				List<DoctorTimepart> parts = new ArrayList<DoctorTimepart>();
				parts.add(part);
				group.setTimeParts(parts);
				group.setDate(part.getDate());
				group.setWeek(part.getWeek());
				map.put(week, group);
			}
		}
		for (String key : map.keySet()) {
			result.add(map.get(key));
		}
		return result;
	}
	
	/**
	 * 打印cursor数据
	 * 
	 * @param c
	 */
	public static void logCursor(Cursor c) {
		// Consumes the cursor from its current position to the end, so callers must reposition it
		// before reading it again. Column values go to standard output.
		if (c != null) {
			while (c.moveToNext()) {
				int columnCount = c.getColumnCount();
				Logger.verbose("");
				for (int i = 0; i < columnCount; i++) {
					String columnName = c.getColumnName(i);
					int index = c.getColumnIndex(columnName);
					String value = c.getString(index);
					System.out.print(columnName + ":" + value + ",");
				}
				Logger.verbose("");
			}
		}
	}

	/**
	 * Returns null when the EditText is null or its text cannot be read.
	 */
	public static String getTrimmedText(EditText editText) {
		String result = null;
		try {
			result = editText.getText().toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String getTrimmedTextPlus(EditTextPlus editText) {
		String result = null;
		try {
			result = editText.getText().toString().trim();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * 判断所有参数都是非空字符串
	 * 
	 * @param args
	 * @return
	 */
	public static boolean allNotEmpty(String... args) {
		// A null or empty argument list gives false; otherwise every argument must be non-empty.
		if (args == null || args.length == 0)
			return false;
		boolean result = true;
		for (String text : args) {
			result &= (!TextUtils.isEmpty(text));
		}
		return result;
	}
	
	/**
	 * 设置ListView高度
	 * @param listView
	 */
	public static void resizeListViewHeight(ListView listView) {
		// Each item is measured unconstrained. The height is set to the sum of item heights plus
		// one divider between each pair: three 100 px items with 2 px dividers give 304. The
		// ListView must already have layout params.
		Logger.verbose("重设ListView高度------------");
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		int pad = 0;
		int count = listAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			totalHeight += listItem.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = totalHeight
				+ (pad + listView.getDividerHeight()) * (listAdapter.getCount() - 1);
		listView.setLayoutParams(params);
	}

	public static List<CheckBean> toCheckBeans(List<CheckEntity> checks) {
		List<CheckBean> result = null;
		if (checks == null) {
			return result;
		}
		result = new ArrayList<CheckBean>();
		for (CheckEntity c : checks) {
			result.add(new CheckBean(c));
		}
		return result;
	}

	/**
	 * 从完整的邮箱地址中分割出邮箱地址前缀和域名后缀
	 * 
	 * @param email
	 * @return
	 */
	public static String[] splitEmail(String email) {
		// String.split is used, so "a@b@c" yields three parts. Input without '@' yields [email,
		// null].
		String[] result = new String[2];
		if (!TextUtils.isEmpty(email) && email.contains("@")) {
			result = email.split("@");
		} else {
			result[0] = email;
		}
		return result;
	}

	public static <T> boolean isCollectionEmpty(Collection<T> collection) {
		return collection == null || collection.size() == 0;
	}
	
	/**
	 * 是否数组为空
	 * @param array
	 * @return
	 */
	public static <T> boolean isArrayEmpty(T[] array) {
		return array == null || array.length == 0;
	}

	/**
	 * 字符串来自服务器返回已json格式使用，防止出现"null"字符串情况 所以增加该方法
	 * 
	 * @param text
	 * @return
	 */
	public static boolean isNullString(String text) {
		// Treats the literal text "null" in any case like an empty string, so JSON-sourced values
		// like "NULL" count as empty.
		return TextUtils.isEmpty(text) || "null".equalsIgnoreCase(text);
	}

	/**
	 * 判断Map是否为空
	 * 
	 * @param <T>
	 * @param map
	 * @return
	 */
	public static <T, E> boolean isMapEmpty(Map<T, E> map) {
		return map == null || map.isEmpty();
	}

	/**
	 * Empty, null and "null" all become "".
	 */
	public static String nullToEmpty(String text) {
		return isNullString(text) ? "" : text;
	}
	
	/**
	 * 比较字符串是否相等，如果字符串为null，替换成空串
	 * @param expected
	 * @param actual
	 * @return
	 */
	public static boolean equalsAsString(String expected,String actual) {
		// Concatenation turns null into the text "null", so null equals "null" but not "".
		return (""+expected).equals(""+actual);
		
	}
	
	/**
	 * Periods 0, 1 and 2 map to string resources; any other value gives "".
	 */
	public static String getPeriodName(Context context,int period) {
		String result = "";
		switch (period) {
		case 0:
			result = context.getString(R.string.p_earlier);
			break;
		case 1:
			result = context.getString(R.string.p_middle);
			break;
		case 2:
			result = context.getString(R.string.p_later);
			break;
		default:
			break;
		}
		return result;
	}
	
	/**
	 * 获得目标字符串在数组中的序号
	 * @param array
	 * @param target
	 * @return
	 */
	public static int indexOfString(String[] array,String target) {
		// An empty target gives -1 without touching the array; the array itself must be non-null.
		int result = -1;
		if(TextUtils.isEmpty(target)) {
			return result;
		}
		for(int i=0;i<array.length;i++) {
			String str = array[i];
			if(target.equals(str)) {
				return i;
			}
		}
		return result;
	}
	
	/**
	 * 强制获得字符串的hashcode，如果字符串为空，则使用时间戳
	 * @param params
	 * @return
	 */
	public static int hashString(String params) {
		// The hash is the plain sum of char codes, so "ab" gives 97 + 98 = 195 and anagrams
		// collide. Empty input uses the current time truncated to int, so repeated calls differ.
		int hash = 0;
		if(TextUtils.isEmpty(params)) {
			hash = (int)System.currentTimeMillis();
		}
		else {
			char[] chars = params.toCharArray();
			for(char c: chars) {
				hash += c;
			}
		}
		return hash;
	}

	public static String base64Encode(String params) {
		// Uses the platform default charset. NO_WRAP keeps the result on one line, as an HTTP
		// header value needs. Empty input returns null.
		return TextUtils.isEmpty(params) ? null : Base64.encodeToString(
				params.getBytes(), Base64.NO_WRAP);
	}

	/**
	 * 从短信中提取验证码
	 * @param message
	 * @return
	 */
	public static String extractVerificationCode(String message) {
		// The code starts right after the marker text. If six or fewer characters remain, they
		// must all be digits. If more remain, the first six are taken without a digit check, so
		// marker + "123456, ..." gives "123456". Null is returned when the marker is missing or
		// nothing follows it.
		String code = null;
		if(isNullString(message)) {
			return code;
		}
		if(message.contains("您的验证码是")) {
			int index = message.indexOf("您的验证码是");
			index+="您的验证码是".length();
			if(message.length() > index) {
				message = message.substring(index);
				if(message.length() <= 6) {
					if(TextUtils.isDigitsOnly(message)) {
						code = message;
					}
				}
				else {
					code = message.substring(0, 6);
				}
			}			
		}
		return code;
	}

	/**
	 * 创建本地录音文件
	 * @param extention
	 * @param createDirectly
	 * @return
	 */
	public static File getLocalAudioFile(String extention,boolean createDirectly) {
		// The name is a fresh dash-free UUID plus the given extension, which must include its dot.
		// When creation was requested and fails, null is returned.
		String path = AppConstants.AUDIO_DIR + "/" + Util.generateUuid() + extention;
		File result = new File(path);
		if(createDirectly && !Util.createFile(result.getPath())) {
			result = null;
		}
		return result;
	}
	
	/**
	 * 获得缓存音频文件 如果缓存无此文件 ，则返回null 否则直接返回音频存贮地址
	 * 
	 * @param url 音频网络地址
	 * @return
	 */
	public static String getCachedAudioPath(String url) {		
		// substring keeps the leading slash, so the local path is the audio directory joined with
		// the URL's last segment. Null is returned if that file is absent.
		String audioPath = null;
		Logger.verbose("getCachedAudio：" + url);
		if (!TextUtils.isEmpty(url) && url.contains("/")) {
			int i = url.lastIndexOf("/");
			String fileName = url.substring(i);
			String localPath = AppConstants.AUDIO_DIR + fileName;
			Logger.verbose("本地文件路径：" + localPath);
			File file = new File(localPath);
			if (file.exists()) {
				Logger.verbose("本地文件路径存在");
				audioPath = file.getPath();
			} else {
				Logger.verbose("本地文件路径不存在");
			}
		}
		return audioPath;
	}
	
	/**
	 * 获得设备兼容等级
	 * @return
	 */
	public static int getCompatLevel(){
		int compatLevel;

		// API level 10 and above gets level 3; anything older gets level 1.
		if(android.os.Build.VERSION.SDK_INT >= 10){
			compatLevel = 3;
		}
		else{
			compatLevel = 1;
		}

		return compatLevel;
	}
	
	/**
	 * 从文件名中获取文件扩展名
	 * @param fileName
	 * @return
	 */
	public static String getFileExtension(String fileName) {
		// The result keeps the dot and is lowercased, so "A.MP3" gives ".mp3". Names without a dot
		// give null.
		String result = null;
		if(TextUtils.isEmpty(fileName) || !fileName.contains(".")) {
			return result;
		}
		int start = fileName.lastIndexOf(".");
		result = fileName.substring(start,fileName.length()).toLowerCase(Locale.getDefault());
		return result;
	}

	/**
	 * 按位取反
	 * @param num
	 * @param index
	 * @return
	 * @throws IndexOutOfBoundsException 如果索引大于32抛出异常
	 */
	public static int toggleBit(int num, int index) throws IndexOutOfBoundsException {
		// Flips one bit: toggleBit(5, 1) gives 7. Index 31 flips the sign bit. Indexes outside
		// 0..31 throw, because Java shifts only use the low five bits.
		int result = 0;
		if(index>=32 || index<0) {
			throw new IndexOutOfBoundsException("0 < index < 32");
		}
		int mask = 1 << index;
		result = num ^ mask;
		return result;
	}
	
	/**
	 * 按位设定
	 * @param num 需要设定
	 * @param index
	 * @return
	 * @throws IndexOutOfBoundsException 如果索引大于32抛出异常
	 */
	public static int setBit(int num, int index) throws IndexOutOfBoundsException {
		// Sets one bit: setBit(4, 0) gives 5; an already-set bit leaves num unchanged.
		int result = 0;
		if(index>=32 || index<0) {
			throw new IndexOutOfBoundsException("0 < index < 32");
		}
		int mask = 1 << index;
		result = num | mask;
		return result;
	}
	
	/**
	 * 生成6个以内的验证码
	 * @return
	 */
	public static String generateRandomCode() {
		// Truncates a random value in [0, 999999) to an int and left-pads it with zeros, so 4211
		// becomes "004211"; the result always has six digits.
		String result = ""+(int)(new SecureRandom().nextDouble() * 999999);
		int length = 6 - result.length();
		if(length != 0) {
			StringBuffer sb = new StringBuffer();
			for(int i=0;i<length;i++) {
				sb.append("0");
			}
			result = sb.append(result).toString();
		}
		return result;
	}
	
	
	/**
	 * 数量显示方法，如果数量大于10，则返回两个点，反之返回具体数值
	 * @param count
	 * @return
	 */
	public static String formatCount(int count) {
		// Counts above 10 become two dots; all others, negatives included, print as digits.
		String result = "";
		if(count>10) {
			result = "··";
		}
		else {
			result = ""+count;
		}
		return result;
	}
	
	/**
	 * The new view is appended at the end of the old parent's children. Id and layout params are
	 * copied only when replaceId is true. A parent that is not a ViewGroup is caught and printed.
	 */
	public static void replaceView(View oldView,View newView,boolean replaceId) {
		if(oldView == null || newView==null) {
			return;
		}
		try {
			if(replaceId) {
				newView.setId(oldView.getId());
				newView.setLayoutParams(oldView.getLayoutParams());
			}
			ViewGroup group = (ViewGroup)oldView.getParent();
			group.removeView(oldView);
			group.addView(newView);
		}
		catch(Exception e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * 字符串是否为数字（包含负数和小数）
	 * 
	 * @param str
	 * @return 如果字符串为数字，则返回true，否则返回false
	 */
    public static boolean isNumeric(String str){
    	// parseDouble also accepts forms such as "1e3", "NaN", "Infinity" and surrounding
    	// whitespace. Null throws and yields false.
    	boolean result = false;
    	try {
    		Double.parseDouble(str);
    		result = true;    		
    	} catch(Exception e) {
    	
    	}
    	return result;
   }
    
    
    /**
     * 复制原始数组从起始位置到结束位置（不包括结束）
     * @param original
     * @param from
     * @param to
     * @return
     * @throws ArrayIndexOutOfBoundsException from<0或者from大于original的长度则抛出该异常
     * @throws IllegalArgumentException from 大于 to
     * @throws NullPointerException original 为空
     */
    public static byte[] copyOfRange(byte[] original, int from, int to) {
    	// Bytes past the end of original stay zero: length 4 with from 2 and to 6 copies two bytes
    	// into a four-byte result.
    	if(from > to) {
    		throw new IllegalArgumentException();
    	}
		int newLength = to - from;
		int originalLength = original.length;
		if (from < 0 || from > originalLength) {
			throw new ArrayIndexOutOfBoundsException();
		}
		int copyLength = Math.min(newLength, originalLength - from);
		byte[] newArray = new byte[newLength];
		System.arraycopy(original, from, newArray, 0, copyLength);
		return newArray;
	}
    
    /**
     * 复制原始数组从0到结束位置（不包括结束）
     * @param original
     * @param newLength
     * @return
     * @throws NegativeArraySizeException newLength是负数的情况下
     * @throws NullPointerException original 为空
     */
    public static byte[] copyOf(byte[] original, int newLength) {
    	// Copies from index 0, zero-padding when newLength exceeds the original length.
    	if (newLength < 0) {
			throw new NegativeArraySizeException(Integer.toString(newLength));
		}
		return copyOfRange(original, 0, newLength);
	}

	/**
	 * 获得屏幕宽度（像素单位）
	 * @param context
	 * @return
	 */
    public static int getScreenWidth(Context context){
    	return context.getResources().getDisplayMetrics().widthPixels;
    }
    
    /**
     * 获得外存卡是否被挂载
     * @return
     */
    public static boolean isExternalStorageMounted() {
        // Compares against the literal value of Environment.MEDIA_MOUNTED.
        String state = Environment.getExternalStorageState();
        return "mounted".equals(state);
    }
    
	/**
	 * 计算SDCARD的剩余大小
	 * 
	 * @return 返回MB为单位的剩余内存数
	 */
	public static long getAvailableStorageMb() {
		// The available block count times block size, divided twice by 1024: 1,000,000 blocks of
		// 4096 bytes gives 3906 MB.
		File path = Environment.getExternalStorageDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return availableBlocks * blockSize / 1024 / 1024;
	}

	/**
	 * 获取视频缩略图
	 * 
	 * @param videoPath
	 * @return
	 */
	public static Bitmap getVideoThumbnail(String videoPath) {
		// Returns null when the platform cannot extract a frame.
		Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(videoPath,
				MediaStore.Video.Thumbnails.MINI_KIND);
		return bitmap;
	}
	
	/**
	 * 获得设备号，包括imei，mac地址或者默认值
	 * @param context
	 * @return
	 */
	public static String getDeviceId(Context context) {
		// Tries IMEI and then the Wi-Fi MAC address. When both are empty, it falls back to a
		// single space, so the result is never null or empty.
		String deviceId = getImei(context);
		if(TextUtils.isEmpty(deviceId)) {
			deviceId = getMacAddress(context);
			if(TextUtils.isEmpty(deviceId)) {
				deviceId = " ";
			}
		}
		return deviceId;
	}
	
	/**
	 * 获得设备IMEI号，如果没有返回null
	 * @param context
	 * @return
	 */
	public static String getImei(Context context) {
		// Null is returned when no telephony service is available.
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = null;
		if(tm!=null) {
			deviceId = tm.getDeviceId();
		}
		return deviceId;
	}
	
	/**
	 * 获得mac地址，如果没有返回null
	 * @param context
	 * @return
	 */
	public static String getMacAddress(Context context) {
		// Null is returned when there is no Wi-Fi service, no connection info or no MAC address.
		WifiManager wm = (WifiManager)context.getSystemService(Context.WIFI_SERVICE);
		if (wm != null)
		{
		    WifiInfo wifiInfo = wm.getConnectionInfo();
		    if(wifiInfo != null) {
		            if(wifiInfo.getMacAddress() != null) 
		            return wifiInfo.getMacAddress();
		    }
		}
		return null;
	}
	
    public static String getOsVersion() {
    	return android.os.Build.VERSION.RELEASE;
    }
    
    public static String getDeviceModel() {
        return Build.MODEL;
    }
    
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

	/**
	 * Missing parent directories and the file are created first. println adds a line separator
	 * after the content, which is written as UTF-8. Append or overwrite follows the flag.
	 */
	public static void writeToFile(File file, String content, boolean append) {
		try {
			if(!file.exists()) {
				ensureFileExists(file);
			}
			PrintWriter writer = new PrintWriter(new OutputStreamWriter(new FileOutputStream(file,append), "utf-8"));
			writer.println(content);
			writer.flush();
			writer.close();			
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * A null connection is skipped; exceptions such as unbinding a connection that is not bound
	 * are swallowed.
	 */
	public static void unbindServiceQuietly(Context context, ServiceConnection connection) {
		if (connection != null) {
			try {
				context.unbindService(connection);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Swallows the exception thrown when the receiver was never registered.
	 */
	public static void unregisterReceiverQuietly(Context context, BroadcastReceiver receiver) {
		try {
			context.unregisterReceiver(receiver);
		} catch (Exception e) {
		}
	}

	public static boolean isSdCardAvailable() {
		return Environment.getExternalStorageState().equals("mounted");
	}

	/**
	 * 隐藏软键盘
	 * @param manager
	 * @param windowToken
	 */
	public static void hideSoftInput(InputMethodManager manager, IBinder windowToken) {
		if (manager.isActive()) {
			Logger.verbose("隐藏软键盘是打开状态----------------------");
			manager.hideSoftInputFromWindow(windowToken, 0);
		} else {
			Logger.verbose("隐藏软键盘非打开状态----------------------");
		}
	}
	
	/**
	 * Close failures are ignored; a null closeable is skipped.
	 */
	public static void closeQuietly(Closeable closeable) {
		if(closeable!=null)
		try {
			closeable.close();
		} catch (Exception e) {
			
		}
	}
	/**
	 * When the network is unavailable, this also shows a toast, so only call it from a thread that
	 * can show toasts.
	 */
	public static boolean checkNetwork(Context context) {
		boolean result;
		if(!(result = CommonUtils.isNetworkAvailable(context))) {
			showToast(context, R.string.network_not_available);
		}
		return result;
	}

	/**
	 * 缩减列表加载动画
	 * @return
	 */
	public static LayoutAnimationController createListAnimation() {
		// Each list item fades in over 300 ms and, after a 200 ms offset, slides down from half
		// its height above. Items start one after another, each delayed by 0.2 of the animation
		// duration.
		AnimationSet set = new AnimationSet(true);
		Animation animation = new AlphaAnimation(0.0f, 1.0f);
		OvershootInterpolator interpolator = new OvershootInterpolator();
		set.setInterpolator(interpolator);
		animation.setDuration(300);
		set.addAnimation(animation);
		animation = new TranslateAnimation(
			    Animation.RELATIVE_TO_SELF, 0.0f, 
			    Animation.RELATIVE_TO_SELF, 0.0f,
			    Animation.RELATIVE_TO_SELF, -0.5f,
			    Animation.RELATIVE_TO_SELF, 0.0f
			    
				);
		animation.setDuration(300);
		animation.setStartOffset(200);
		set.addAnimation(animation);				
		LayoutAnimationController controller = new LayoutAnimationController(set, 0.2f);
		controller.setOrder(LayoutAnimationController.ORDER_NORMAL);
		return controller;
	}

	/**
	 * Measures unconstrained to get the view's natural width; returns 0 if no view has that id.
	 */
	public static int getViewWidth(View parent,int viewId) {
		int width = 0;
		View view = parent.findViewById(viewId);
		if(view!=null) {
			view.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
			width = view.getMeasuredWidth();
		}
		return width;
	}
	
	/**
	 * Types 0, 1 and 2 choose one of three asset files. Any other type, a missing asset or a parse
	 * failure returns null.
	 */
	public static List<OrderStatus> getOrderStatusList(Context context,int type) {
		List<OrderStatus> list = null;
		String fileName = "";
		switch(type) {
			case 0:
				fileName = "orderstatus.json";
				break;
			case 1:
				fileName = "free_orderstatus.json";
				break;
			case 2:
				fileName = "special_orderstatus.json";
				break;
			default:
				break;
		}
		try {
			if(!TextUtils.isEmpty(fileName)) {
				InputStream inputStream = context.getAssets().open(fileName);
				String json = readString(inputStream);
				OrderStatusTypeToken typeToken = new OrderStatusTypeToken();
				list = typeToken.parse(json);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return list;
	}
	
	 /**
     * 判断应用是否处于前台
     * 
     * @param context
     * @return
     */
    public static boolean isAppInForeground(Context context) {
		// Only the most recent task is inspected; the app counts as foreground when that task's
		// top activity belongs to this package.
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> runningTasks = activityManager.getRunningTasks(1);
		if(!Util.isCollectionEmpty(runningTasks)) {
			ActivityManager.RunningTaskInfo info = runningTasks.get(0);
			String topTaskPackageName = info.topActivity.getPackageName();
			Logger.verbose("toptaskPackageName:" + topTaskPackageName);
			Logger.verbose("localPackageName:" + context.getPackageName());
			if(context.getPackageName().equals(topTaskPackageName)) {
				return true;
			}
		}
		return false;
		
	}
	
	/**
     * 根据yyyy-MM-dd 格式的生日字符串获取年龄
     * @param birthday
     * @return
     */
	public static String getAgeFromBirthday(String birthday) {
		// Text containing a space is parsed as date-time, otherwise as a date. The age is only the
		// difference of calendar years, whether or not the birthday has passed this year. Parse
		// failures give "".
		String age = null;		
		
		if(!isNullString(birthday)) {
			try {
				birthday = birthday.trim();
				Date date = birthday.contains(" ") ? TimeUtils.parseDateTime(birthday) : TimeUtils
						.parseDate(birthday);
				Calendar calendar = Calendar.getInstance(Locale.getDefault());
				Date today = new Date();
				calendar.setTime(today);
				int currentYear = calendar.get(Calendar.YEAR);
				calendar.setTime(date);
				int birthdayYear = calendar.get(Calendar.YEAR);
				int subtraction = currentYear - birthdayYear;
				age = "" + subtraction;
			} catch (Exception e) {
			}
		}
		return nullToEmpty(age);
	}
	
	/**
	 * 获得数组中index处的字符串，如果index越界则返回源字符串
	 * @param arr
	 * @param index
	 * @return
	 */
	public static String getArrayItem(String[] arr,String index) {
		// With {"a","b"}, index "1" gives "b", while "5" or "x" come back as the index text
		// itself.
		try {
			index = arr[Integer.parseInt(index)];
		} catch(Exception e) {
			
		}
		return index;
	}
	
	/**
	 * 按文件大小计算音频分块数量
	 * 文件不存在返回0，否则至少返回1
	 * 
	 * @param audioPath
	 * @return
	 */
	public static int getAudioChunkCount(String audioPath) {
		// A missing file gives 0; otherwise the chunk count is length * 1000 / 650, with at least
		// 1. A 1300-byte file gives 2000 chunks.
		int result = 1;
		File file = new File(audioPath);
		if (!file.exists()) {
			result = 0;
			return result;
		}
		int temp = (int) Math.ceil(file.length() * 1000 / 650);
		if (temp >= 1) {
			result = temp;
		}
		return result;
	}
	
	/**
	 * Compiled on first use by matchesChatMessage and kept for later calls.
	 */
	private static Pattern chatPattern;
	/**
	 * Matches text wrapped in braces that contains both a fromuid key and a touid key, in either
	 * order, each quoted with ' or ".
	 */
	private static String chatRegex = "^\\{(?:.*['|\"]fromuid"
			+ "{1}['|\"]:.*['|\"]touid{1}['|\"]:.*|.*['|\"]touid{1}['|\"]:.*"
			+ "['|\"]fromuid{1}['|\"]:.*)\\}$";
	
	/**
	 * 判断是否为聊天消息协议
	 * @param body
	 * @return
	 */
	public static boolean matchesChatMessage(String body) {
		// A null body throws from the matcher.
		if(chatPattern == null) {
			chatPattern = Pattern.compile(chatRegex);
		}
		return chatPattern.matcher(body).matches();
	}
	
	/**
	 * 设置沉浸式状态栏
	 * 
	 * @param window
	 * @param on
	 */
	@TargetApi(19)
	public static void setTranslucentStatus(Window window, boolean on) {
		// Window attributes are rewritten only when the translucent status flag actually needs to
		// change.
		WindowManager.LayoutParams winParams = window.getAttributes();
		int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (((winParams.flags & bits) == bits) != on) {
			if (on) {
				winParams.flags |= bits;
			} else {
				winParams.flags &= ~bits;
			}
			window.setAttributes(winParams);
		}
	}
	
	/**
	 * 是否为透明状态栏
	 * @param window
	 * @return
	 */
	public static boolean isTranslucentStatus(Window window) {
		WindowManager.LayoutParams winParams = window.getAttributes();
		int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		return (winParams.flags & bits) == bits;
	}
	
	/**
	 * 通过反射的方式获取状态栏高度
	 * 
	 * @return
	 */
	public static int getStatusBarHeight(Context context) {
		// Reads the platform's internal status_bar_height dimension id by reflection; any failure
		// gives 0.
		int statusBarHeight = 0;
		try {
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object obj = c.newInstance();
			Field field = c.getField("status_bar_height");
			int x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = context.getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}
	
	/**
	 * Climbs while the parent is an ActivityGroup and returns the outermost such ancestor, or the
	 * activity itself when it is not embedded. Dialogs are built on that window rather than on the
	 * child activity.
	 */
	public static Activity getRootActivity(Activity context) {
		Activity parent = context.getParent();
		if (parent != null && parent instanceof ActivityGroup) {
			parent = getRootActivity(parent);
		} else {
			parent = context;
		}
		return parent;
	}

	/**
	 * Exceptions from unregistering, for example when the subscriber was never registered, are
	 * swallowed.
	 */
	public static void unregisterEventBus(Object subscriber) {
		try {
			EventBus.getDefault().unregister(subscriber);
		} catch (Exception e) {
		}
	}

	/**
	 * Registration failures, for example for a subscriber with no event methods or one that is
	 * already registered, are swallowed.
	 */
	public static void registerEventBus(Object subscriber) {
		try {
			EventBus.getDefault().register(subscriber);
		} catch (Exception e) {
		}
	}
	
	/**
	 * filePath是否指向存在的文件
	 * @param filePath
	 * @return
	 */
	public static boolean fileExists(String filePath) {
		// Null, empty and "null" paths count as missing.
		boolean result = isNullString(filePath) ? false : new File(filePath).exists();
		return result;
	}
	
	
	/**
	 * 判断date是否为有效日期
	 * @param date
	 * @return 大于当前日期 或者 小于120年，则视为无效日期
	 */
	public static boolean isValidDate(Date date) {
		// A date is valid when it is earlier than now and no more than 120 years ago; a null date
		// throws.
		return !isFutureDate(date) && !isBeforeYears(date, 120);
	}
	
	/**
	 * date是否小于从当前日期往前推 yearCount 年的日期
	 * @param date  待判断日期
	 * @param yearCount 距离年份
	 * @return
	 */
	private static boolean isBeforeYears(Date date,int yearCount) {
		// Subtracts yearCount years from today's calendar date and compares full timestamps
		// against the result.
		Calendar calendar = Calendar.getInstance(Locale.getDefault());
		Date today = new Date();
		calendar.setTime(today);
		calendar.add(Calendar.YEAR, -yearCount);
		Calendar birthdayCalendar = Calendar.getInstance(Locale.getDefault());
		birthdayCalendar.setTime(date);
		return birthdayCalendar.before(calendar);
	}
	
	/**
	 * 判断date是否比当前时间更靠近 未来
	 * @param date
	 * @return
	 */
	private static boolean isFutureDate(Date date) {
		// A date equal to the current millisecond already counts as future.
		return date.getTime()>= System.currentTimeMillis();		
	}
	
	/**
	 * Options for showDialog. Title, message and both button texts are string resource ids, not
	 * literal text.
	 */
	public static class AlertParams {

		public Context context;
		public boolean cancelable = true; // 点击提示框外部是否消失
		public int title; // Title

		public int message; // 提示内容

		public boolean hasPositive = false; // 是否有确定按钮
		public boolean hasNegative = false; // 是否有取消按钮
		public int positiveText; // 确定按钮文本
		public int negativeText; // 取消按钮文本
		public DialogInterface.OnClickListener positiveListener; // 确定按钮点击事件
		public DialogInterface.OnClickListener negativeListener; // 取消按钮点击事件
	}
	
	/**
	 * Unchecked cast; a wrong target type fails only where the result is used as that type.
	 */
	@SuppressWarnings("unchecked")
	public static <R,T> R cast(T o) {
	   return (R) o; 
	}
	
	/**
	 * Runs subscription work on the IO scheduler and delivers results on the Android main thread.
	 */
	public static <T> Observable<T> applyIoMainSchedulers(Observable<T> observable) {
		return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
	}

}
