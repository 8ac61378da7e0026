/*
 * Plain callback, free of binder plumbing and RemoteException, for the end of a strategy.
 */
package com.bm.ui.bluetooth.linsteners;

/**
 * In-app counterpart of OnStrategyFinishListener: a connection tells its owner the strategy ended.
 */
public interface OnLocaleStrategyFinishListener {

	void onStrategyFinish();
}
