/*
 * Runnable that holds an activity, a key and a list of points and, when it runs, passes them to
 * BluetoothTempActivity_.callSuperShowChart.
 */
package com.bm.ui.bluetooth;

import java.util.List;

/**
 * Posted by BluetoothTempActivity_.showChart; runs the base implementation on the main thread.
 */
class ChartUpdateTask implements Runnable {

	final BluetoothTempActivity_ activity;
	final String key;
	final List points;

	ChartUpdateTask(BluetoothTempActivity_ activity, String key, List points) {
		this.activity = activity;
		this.key = key;
		this.points = points;
	}

	@Override
	public void run() {
		BluetoothTempActivity_.callSuperShowChart(activity, key, points);
	}
}
