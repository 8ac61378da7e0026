// Stands in for the JPush SDK's JPushInterface: no push server, so nothing arrives.
package cn.jpush.android.b;

import android.content.Context;

/**
 * Unlike the SDK, init starts nothing.
 */
public final class JPushInterface {

	private JPushInterface() {
	}

	public static void setDebugMode(boolean debug) {
	}

	public static void init(Context context) {
	}
}
