/*
 * Dialog button listener that starts a new OrderDetailLoadTask of the host OrderDetailActivity2
 * through TaskExecutor2 on any click, retrying the order detail load.
 */
package com.zenvemex.ui.pay;

import android.content.DialogInterface;

import com.bm.util.TaskExecutor2;

class RetryDialogListener implements DialogInterface.OnClickListener {
	
	final OrderDetailActivity2 host;
	
	RetryDialogListener(OrderDetailActivity2 host) {
		this.host = host;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		//重新执行加载任务
		TaskExecutor2.executeTask(host.new OrderDetailLoadTask());
	}

}
