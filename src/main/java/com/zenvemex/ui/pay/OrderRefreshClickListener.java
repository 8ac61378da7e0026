package com.zenvemex.ui.pay;

import android.content.DialogInterface;

import com.bm.util.TaskExecutor2;

/**
 * 刷新余额
 */
class OrderRefreshClickListener implements DialogInterface.OnClickListener {
	final PhoneOrderActivity host;

	OrderRefreshClickListener(PhoneOrderActivity host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Each click starts a fresh PhoneOrderTask on the host; which button was pressed is
		// ignored.
		TaskExecutor2.executeTask(host.new PhoneOrderTask(), new Void[0]);
	}
}
