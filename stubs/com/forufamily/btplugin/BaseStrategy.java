// Part of the Bluetooth device plug-in stand-in: what every strategy keeps (stream, listeners, user).
package com.forufamily.btplugin;

import android.os.RemoteException;

import com.bm.ui.bluetooth.bean.UserData;
import com.bm.ui.bluetooth.linsteners.OnDataProcessedListener;
import com.bm.ui.bluetooth.linsteners.OnStrategyFinishListener;
import com.bm.ui.bluetooth.strategy.IDataStrategy;
import com.bm.ui.bluetooth.strategy.IOBluetooth;

import java.util.List;

/**
 * Holds what the host sets on each strategy. process and onCharacteristicChanged do nothing unless
 * a subclass overrides them. cancel only raises a flag that subclasses check. report skips empty
 * lists and does nothing when no listener is set.
 */
abstract class BaseStrategy extends IDataStrategy.Stub {

	protected IOBluetooth io;
	protected UserData user;
	protected volatile boolean cancelled;
	private OnDataProcessedListener dataListener;
	private OnStrategyFinishListener finishListener;

	@Override
	public void setUserData(UserData data) {
		user = data;
	}

	@Override
	public void setIOBluetooth(IOBluetooth io) {
		this.io = io;
	}

	@Override
	public void setOnDataProcessedListener(OnDataProcessedListener listener) {
		dataListener = listener;
	}

	@Override
	public void setOnStrategyFinishListener(OnStrategyFinishListener listener) {
		finishListener = listener;
	}

	@Override
	public void process() throws RemoteException {
	}

	@Override
	public void cancel() {
		cancelled = true;
	}

	@Override
	public void onCharacteristicChanged() throws RemoteException {
	}

	protected void report(List<?> items) throws RemoteException {
		if (dataListener != null && !items.isEmpty()) {
			dataListener.onDataProcessed(items);
		}
	}

	protected void finish() throws RemoteException {
		if (finishListener != null) {
			finishListener.onStrategyFinish();
		}
	}
}
