/*
 * A strategy is set up through its setters, which give it user data, the byte stream it reads from
 * and the listeners for results and for the end of data; process then runs it and cancel stops it.
 * Stub uses the same local-only binder pattern as the listener interfaces, so asInterface returns
 * the strategy object itself.
 */
package com.bm.ui.bluetooth.strategy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.bm.ui.bluetooth.bean.UserData;
import com.bm.ui.bluetooth.linsteners.OnDataProcessedListener;
import com.bm.ui.bluetooth.linsteners.OnStrategyFinishListener;

/**
 * Binder interface of a plug-in strategy: reads one device's bytes and reports results. On a
 * classic connection process blocks until the device is done; on BLE it returns at once and each
 * notification arrives through onCharacteristicChanged.
 */
public interface IDataStrategy extends IInterface {

	void setUserData(UserData data) throws RemoteException;

	void setIOBluetooth(IOBluetooth io) throws RemoteException;

	/**
	 * GattConnection sets this in start, before the GATT connection is opened.
	 */
	void setOnDataProcessedListener(OnDataProcessedListener listener) throws RemoteException;

	void setOnStrategyFinishListener(OnStrategyFinishListener listener) throws RemoteException;

	void process() throws RemoteException;

	void cancel() throws RemoteException;

	void onCharacteristicChanged() throws RemoteException;

	abstract class Stub extends Binder implements IDataStrategy {
		private static final String DESCRIPTOR = "com.bm.ui.bluetooth.strategy.IDataStrategy";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IDataStrategy asInterface(IBinder obj) {
			// Null for a null binder, and null when no IDataStrategy is attached locally under
			// this descriptor.
			return obj == null ? null : (IDataStrategy) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
