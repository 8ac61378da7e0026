/*
 * Runnable that holds an activity and calls BluetoothTempActivity_.callSuperShowSaveComplete with
 * it when it runs.
 */
package com.bm.ui.bluetooth;

/**
 * Posted by BluetoothTempActivity_.showSaveComplete; runs the base implementation on the main thread.
 */
class StartMeasureTask implements Runnable {

	final BluetoothTempActivity_ activity;

	StartMeasureTask(BluetoothTempActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BluetoothTempActivity_.callSuperShowSaveComplete(activity);
	}
}
