/*
 * Timer task that moves the fragment's chart one tick per run. After totalTicks moves it clears
 * animating, and the next run stops the pulse and cancels itself.
 */
package com.bm.ui.bluetooth.measure;

import java.util.TimerTask;

class ChartTickTask extends TimerTask {

	final HeartMonitorFragment fragment;
	final int totalTicks;
	int tick = 0;

	ChartTickTask(HeartMonitorFragment context, int ticks) {
		fragment = context;
		totalTicks = ticks;
	}

	@Override
	public void run() {

		if (tick >= totalTicks) {
			fragment.stopPulse();
			super.cancel();

		} else {
			final HeartMonitorFragment hmf = fragment;

			hmf.moveChart(tick);
			tick++;

			if (tick == totalTicks) {
				hmf.animating = false;
			}
		}
	}

}
