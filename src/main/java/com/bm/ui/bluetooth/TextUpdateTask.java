/*
 * Runnable that holds an activity, a TextView and a text and, when it runs, passes all three to
 * BluetoothTempActivity_.callSuperShowTemperature.
 */
package com.bm.ui.bluetooth;

import android.widget.TextView;

/**
 * Posted by BluetoothTempActivity_.showTemperature; runs the base implementation on the main thread.
 */
class TextUpdateTask implements Runnable {

	final BluetoothTempActivity_ activity;
	final TextView view;
	final String text;

	TextUpdateTask(BluetoothTempActivity_ activity, TextView view, String text) {
		this.activity = activity;
		this.view = view;
		this.text = text;
	}

	@Override
	public void run() {
		BluetoothTempActivity_.callSuperShowTemperature(activity, view, text);
	}
}
