/*
 * A singleton front end for native code in the beautifulMami library, which is loaded when the
 * class is initialized. startWatcher asks the native createWatcher to start a watcher for the
 * given process name, and logs when that reports failure. getInstance stores the latest Context in
 * a static field; isServiceRunning uses it to scan all running services for serviceClassName.
 */
package com.bm.service;

import android.util.Log;
import android.app.ActivityManager;
import android.content.Context;

import com.bm.util.Logger;

import java.util.ArrayList;

public class Watcher {

	static {
		System.loadLibrary("beautifulMami");
	}

	private static final String TAG = "Watcher";
	private static final Watcher INSTANCE = new Watcher();
	private static Context context;
	/**
	 * Compared with each running service's class name in isServiceRunning.
	 */
	private String serviceClassName = "com.bm.service.CommunicationService";

	private Watcher() {
	}

	public static Watcher getInstance(Context ctx) {
		// Each call replaces the static context, so the last caller's Context is the one used by
		// isServiceRunning.
		context = ctx;
		return INSTANCE;
	}

	public Watcher setServiceName(String name) {
		return this;
	}

	public void startWatcher(String processName) {
		boolean started = createWatcher(processName);
		if (!started) {
			Logger.logWithLevel(TAG, "Watcher process create failed-----------", Log.DEBUG);
		}
	}

	private boolean isServiceRunning() {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		// Integer.MAX_VALUE asks for every running service, so the scan does not miss the target.
		ArrayList<ActivityManager.RunningServiceInfo> services = (ArrayList<ActivityManager.RunningServiceInfo>) manager.getRunningServices(Integer.MAX_VALUE);
        int size = services.size();
        for (int i = 0; i < size; i++) {
			if (serviceClassName.equals(services.get(i).service.getClassName())) {
				return true;
			}
		}
		return false;
	}

	private native int sendMsgToMonitor(String msg);

	private native boolean connectToMonitor();

	private native boolean createWatcher(String processName);
}
