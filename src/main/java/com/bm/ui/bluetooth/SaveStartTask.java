/*
 * Runnable that holds an activity and calls BluetoothTempActivity_.callSuperCaptureScreen with it
 * when it runs.
 */
package com.bm.ui.bluetooth;

/**
 * Posted by BluetoothTempActivity_.captureScreen; runs the base implementation on the main thread.
 */
class SaveStartTask implements Runnable {

	final BluetoothTempActivity_ activity;

	SaveStartTask(BluetoothTempActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BluetoothTempActivity_.callSuperCaptureScreen(activity);
	}
}
