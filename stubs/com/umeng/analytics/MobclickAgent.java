// Stands in for the Umeng analytics SDK's MobclickAgent: records nothing, so the callers run.
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {

	private MobclickAgent() {
	}

	public static void setDebugMode(boolean debug) {
	}

	/**
	 * Installs no handler for uncaught exceptions, unlike Umeng's.
	 */
	public static void setCatchUncaughtExceptions(boolean catchExceptions) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void onPageStart(String pageName) {
	}

	public static void onPageEnd(String pageName) {
	}
}
