/*
 * Callback pair that announces a service starting or stopping.
 */
package com.bm.ui.bluetooth.linsteners;

public interface OnServiceStateChangeListener {

	void onServiceStart();

	void onServiceStop();
}
