/*
 * Runnable that feeds AboutActivity a simulated progress of 0 to 100 out of 100, wrapping back to
 * 0, and reposts itself every 100 ms on the upgrade button.
 */
package com.bm.ui.setting;

/**
 * 每100毫秒推进一次模拟进度并刷新下载通知
 */
class ProgressTicker implements Runnable {
	final AboutActivity activity;
	int progress;

	ProgressTicker(AboutActivity activity) {
		this.activity = activity;
		progress = 0;
	}

	@Override
	public void run() {
		// progress becomes 101 right after the value 100 is shown, so each value from 0 to 100
		// appears once per cycle.
		if (progress > 100) {
			progress = 0;
		}

		activity.showDownloadNotification(progress, 100);
		progress++;

		activity.upgradeButton.postDelayed(this, 100);
	}
}
