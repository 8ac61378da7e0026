/*
 * Runnable that holds an activity and a position and passes both to
 * BluetoothTempActivity_.callSuperScrollChartTo when it runs.
 */
package com.bm.ui.bluetooth;

/**
 * Posted by BluetoothTempActivity_.scrollChartTo; runs the base implementation on the main thread.
 */
class ChartScrollTask implements Runnable {

	final BluetoothTempActivity_ activity;
	final int position;

	ChartScrollTask(BluetoothTempActivity_ activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		BluetoothTempActivity_.callSuperScrollChartTo(activity, position);
	}
}
