/*
 * Runnable that holds an activity and calls BluetoothTempActivity_.callSuperOnSaveStarted with it
 * when it runs.
 */
package com.bm.ui.bluetooth;

/**
 * Posted by BluetoothTempActivity_.onSaveStarted; runs the base implementation on the main thread.
 */
class SaveDoneTask implements Runnable {

	final BluetoothTempActivity_ activity;

	SaveDoneTask(BluetoothTempActivity_ activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		BluetoothTempActivity_.callSuperOnSaveStarted(activity);
	}
}
