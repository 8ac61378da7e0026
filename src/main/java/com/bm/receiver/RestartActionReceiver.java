/*
 * Finishes the activity it holds when a broadcast arrives whose action equals the action string
 * given at construction.
 */
package com.bm.receiver;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 收到重新启动(被踢下线、注销)的广播时关闭所属的界面
 */
public class RestartActionReceiver extends BroadcastReceiver {

	private final Activity activity;
	private final String action;

	/**
	 * action must not be null, because onReceive calls equals on it.
	 */
	public RestartActionReceiver(Activity activity, String action) {
		this.activity = activity;
		this.action = action;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (action.equals(intent.getAction())) {
			activity.finish();
		}
	}
}
