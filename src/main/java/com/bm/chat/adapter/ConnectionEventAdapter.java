/*
 * Reacts to SDK connection events only by logging them. Each event writes the same text twice:
 * once to logcat at debug level through Logger.logWithLevel, and once to the log file through
 * Logger.appendToLogFile. It keeps no state and does not retry or reconnect.
 */
package com.bm.chat.adapter;

import android.util.Log;

import com.bm.util.Logger;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;

public class ConnectionEventAdapter implements ECDevice.OnECDeviceConnectListener
{

	private static final String TAG = "ConnectionEventAdapter";

	@Override
	public void onConnect() {
		Logger.logWithLevel(TAG,"onConnect---------", Log.DEBUG);
		Logger.appendToLogFile("onConnect---------");
	}

	@Override
	public void onConnectState(ECDevice.ECConnectState state, ECError error) {
		Logger.logWithLevel(TAG,"onConnectState:"+state + "  err:"+error ,Log.DEBUG);
		Logger.appendToLogFile("onConnectState:"+state + "  err:"+error);
	}

	@Override
	public void onDisconnect(ECError error) {
		Logger.logWithLevel(TAG,"onDisconnect:"+error , Log.DEBUG);
		Logger.appendToLogFile("onDisconnect:"+error);
	}
}
