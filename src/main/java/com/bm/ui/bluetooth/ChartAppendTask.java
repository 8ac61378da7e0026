/*
 * Runnable that holds an activity, a key and a list of points and, when it runs, passes them to
 * BluetoothTempActivity_.callSuperAppendChartPoints.
 */
package com.bm.ui.bluetooth;

import java.util.List;

/**
 * Posted by BluetoothTempActivity_.appendChartPoints; runs the base implementation on the main thread.
 */
class ChartAppendTask implements Runnable {

	final BluetoothTempActivity_ activity;
	final String key;
	/**
	 * A raw List, handed on unchanged; the task keeps references to the activity and the points
	 * until it has run.
	 */
	final List points;

	ChartAppendTask(BluetoothTempActivity_ activity, String key, List points) {
		this.activity = activity;
		this.key = key;
		this.points = points;
	}

	@Override
	public void run() {
		BluetoothTempActivity_.callSuperAppendChartPoints(activity, key, points);
	}
}
