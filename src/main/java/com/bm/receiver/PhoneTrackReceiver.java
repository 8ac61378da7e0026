/*
 * Logs each phone state change together with the network operator name to the log file. Through
 * AndroidAnnotations, the TelephonyManager is injected and sendTrack runs on a background thread,
 * so onReceive returns at once and the file write stays off the main thread.
 */
package com.bm.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

import com.bm.util.Logger;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EReceiver;
import org.androidannotations.annotations.SystemService;

/**
 * 手机用户相关行为的追踪: 来电、接听、挂断记入日志文件
 */
@EReceiver
public class PhoneTrackReceiver extends BroadcastReceiver {

	/**
	 * Injected by the AndroidAnnotations subclass before onReceive is called.
	 */
	@SystemService
	protected TelephonyManager telephonyManager;

	@Override
	public void onReceive(Context context, Intent intent) {
		// Other actions delivered to this receiver are ignored.
		if (TelephonyManager.ACTION_PHONE_STATE_CHANGED.equals(intent.getAction())) {
			// EXTRA_STATE is the new call state, such as RINGING, OFFHOOK or IDLE.
			sendTrack(intent.getStringExtra(TelephonyManager.EXTRA_STATE));
		}
	}

	@Background
	public void sendTrack(String action) {
		Logger.appendToLogFile("电话状态:" + action + " 运营商:" + telephonyManager.getNetworkOperatorName());
	}
}
