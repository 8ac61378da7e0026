/*
 * Binder interface through which a plug-in supplies its supported devices and creates data
 * strategies by name. Stub attaches itself under DESCRIPTOR, so asInterface only unwraps a local
 * Stub and offers no proxy for remote calls.
 */
package com.bm.ui.bluetooth;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import com.bm.ui.bluetooth.bean.DeviceBean;
import com.bm.ui.bluetooth.strategy.IDataStrategy;

import java.util.List;

/**
 * Binder interface the device plug-in registers as its "strategyProvider" service. The plug-in
 * runs in the app's process, so the binder is always the local object.
 */
public interface IStrategyProvider extends IInterface {

	List<DeviceBean> getSupportedDevices() throws RemoteException;

	/** A new strategy of that name, or null for an unknown name. */
	IDataStrategy getStrategy(String name) throws RemoteException;

	abstract class Stub extends Binder implements IStrategyProvider {
		private static final String DESCRIPTOR = "com.bm.ui.bluetooth.IStrategyProvider";

		public Stub() {
			// Registering this object under DESCRIPTOR is what lets queryLocalInterface on this
			// binder return it.
			attachInterface(this, DESCRIPTOR);
		}

		public static IStrategyProvider asInterface(IBinder obj) {
			// A null binder gives null; a binder from another process would also give null, since
			// only a local object answers queryLocalInterface.
			return obj == null ? null : (IStrategyProvider) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
