/*
 * Single callback that reports a failed connection attempt, with no cause attached.
 */
package com.bm.ui.bluetooth.linsteners;

public interface OnConnectFailedListener {

	void onConnectionFailed();
}
