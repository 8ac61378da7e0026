/*
 * Logging helpers for debugging. pringSimpleLog writes to Log.v when a tag is given as its first
 * extra argument, and to stdout otherwise. printLog picks Log.v, Log.i or Log.w by reflection from
 * an integer level. printBundle and printIntent dump intent extras and the data path through
 * pringSimpleLog.
 */
package quaneza.sharoncn.android.updateutil;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;

/**
 * 调试功能类
 */
public class Debugger {

	private static final String TAG = "Debugger";

	public static final int V = 1;
	public static final int I = 2;
	public static final int W = 3;

	public static void pringSimpleLog(String msg, String... arg) {
		if (msg != null) {
			// Only arg[0] is used as the tag and later arguments are ignored; a null msg prints
			// nothing.
			if (arg.length > 0) {
				Log.v("" + arg[0], "" + msg);
			} else {
				System.out.println("" + msg);
			}
		}
	}


	// 输出debug日志信息
	/**如果tag为null，将直接输出
	 * 如果未指定level，则进入level为V的方法
	 * */
	public static void printLog(String tag, String msg, Integer... level) {
		Method method = null;
		try {
			if (tag == null) {
				System.out.println("" + msg);
			} else {
				Class<?> cls = Log.class;
				// Verbose is the default, so printLog("T","m") becomes Log.v("T","m") and
				// printLog("T","m",W) becomes Log.w.
				method = cls.getDeclaredMethod("v", String.class, String.class);
				// A null level[0] fails when the switch unboxes it; selectMethod catches that and
				// returns null, so nothing is logged.
				if (level != null && level.length > 0) {
					method = selectMethod(level[0]);
				}

				if (method != null) {
					// The receiver is null because the Log methods are static.
					method.invoke(null, "" + tag, "" + msg);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 根据代码获取调用的方法
	private static Method selectMethod(Integer code) {
		Method method = null;
		try {
			Class<?> cls = Log.class;
			// Unknown codes fall back to verbose; for example, 7 selects Log.v.
			switch (code) {
			case V:
				method = cls.getDeclaredMethod("v", String.class, String.class);
				break;
			case I:
				method = cls.getDeclaredMethod("i", String.class, String.class);
				break;
			case W:
				method = cls.getDeclaredMethod("w", String.class, String.class);
				break;
			default:
				method = cls.getDeclaredMethod("v", String.class, String.class);
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return method;
	}

	/**
	 * bundle must be non-null; printIntent checks before calling.
	 */
	public void printBundle(Bundle bundle) {
		Set<String> keySet = bundle.keySet();
		Iterator<String> it = keySet.iterator();
		String s = null;
		Object obj = null;
		pringSimpleLog("bundle  keyset.size:" + bundle.keySet().size());
		while (it.hasNext()) {
			s = it.next();
			obj = bundle.get(s);
			pringSimpleLog("key:" + s + "  value:" + obj);
		}
	}

	public void printIntent(Intent i) {
		if (i == null) {
			pringSimpleLog("the intent is null");
			return;
		}
		Bundle bundle = i.getExtras();
		if (bundle != null) {
			printBundle(bundle);
		}
		Uri data = i.getData();// data可能为空
		// Only the path part of the data URI is logged, or "null" when there is none.
		String s = data == null ? "null" : data.getPath();
		pringSimpleLog("URI:" + s);
	}


	// 测试debug级别调试
	public void testDebug() {
		// Exercises each branch of printLog; the null-tag calls go to stdout whatever the level.
		printLog(TAG, "有tag，无level");
		printLog(TAG, "有tag，level V", V);
		printLog(TAG, "有tag，level W", W);
		printLog(TAG, "有tag，level I", I);
		printLog(null, "无tag，level V", V);
		printLog(null, "无tag，无level");
	}

}
