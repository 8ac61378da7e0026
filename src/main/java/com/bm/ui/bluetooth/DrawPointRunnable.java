package com.bm.ui.bluetooth;

/**
 * Posted by BluetoothHeartDetailActivity_.drawPoint; draws the point on the main thread.
 */
class DrawPointRunnable implements Runnable {

	final BluetoothHeartDetailActivity_ activity;
	final int position;

	DrawPointRunnable(BluetoothHeartDetailActivity_ activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void run() {
		BluetoothHeartDetailActivity_.callSuperDrawPoint(activity, position);
	}
}
