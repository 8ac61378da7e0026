/*
 * Starts a scan of the offline tasks when a broadcast arrives, but only if a network is available.
 * A broadcast that reports a lost connection therefore does nothing.
 */
package com.bm.offline;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bm.util.CommonUtils;

/**
 * 网络连接后开始扫描离线任务
 */
class OfflineTaskReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (CommonUtils.isNetworkAvailable(context)) {
			OfflineTaskManager.getInstance(context).runScan();
		}
	}
}
