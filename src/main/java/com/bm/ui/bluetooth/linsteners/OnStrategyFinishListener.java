/*
 * Same binder pattern as OnDataProcessedListener: Stub registers itself under its descriptor, and
 * asInterface casts the local interface found for it.
 */
package com.bm.ui.bluetooth.linsteners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface a strategy calls when the device has no more data to send.
 */
public interface OnStrategyFinishListener extends IInterface {

	void onStrategyFinish() throws RemoteException;

	abstract class Stub extends Binder implements OnStrategyFinishListener {
		private static final String DESCRIPTOR = "com.bm.ui.bluetooth.linsteners.OnStrategyFinishListener";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static OnStrategyFinishListener asInterface(IBinder obj) {
			// Null for a null binder, and null too when no local interface is attached under this
			// descriptor.
			return obj == null ? null : (OnStrategyFinishListener) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
