/*
 * Background task that runs OrderListFragmentImpl's base loadData with a given flag on a
 * BackgroundExecutor thread.
 */
package com.zenvemex.ui.pay;

import org.androidannotations.api.BackgroundExecutor;

class VipTipBooleanTask extends BackgroundExecutor.Task {

	final boolean visible;
	final OrderListFragmentImpl activity;

	VipTipBooleanTask(OrderListFragmentImpl fragment, String id, int delay,
			String serial, boolean visible) {
		// id, delay and serial go straight to BackgroundExecutor.Task. visible is handed to loadData.
		super(id, delay, serial);
		activity = fragment;
		this.visible = visible;
	}

	public void execute() {
		try {
			// Going through the static helper runs the base implementation rather than the
			// override that queued this task.
			OrderListFragmentImpl.callSuperLoadData(activity, visible);
		} catch (Throwable throwable) {
			// Errors on the executor thread are handed to the app-wide default handler, so they
			// are not silently lost.
			Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
					Thread.currentThread(), throwable);
		}
	}
}
