/*
 * Binder interface without a proxy: Stub attaches itself under a fixed descriptor and asInterface
 * finds it again by querying that descriptor locally, so listener calls are plain method calls.
 */
package com.bm.ui.bluetooth.linsteners;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface a strategy reports its results through (FhrData, WtData or TempData items).
 * The plug-in runs in the app's process, so the binder is always the local object.
 */
public interface OnDataProcessedListener extends IInterface {

	void onDataProcessed(List data) throws RemoteException;

	abstract class Stub extends Binder implements OnDataProcessedListener {
		/**
		 * attachInterface and asInterface both use this string; a listener only resolves through
		 * asInterface under the same descriptor.
		 */
		private static final String DESCRIPTOR = "com.bm.ui.bluetooth.linsteners.OnDataProcessedListener";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static OnDataProcessedListener asInterface(IBinder obj) {
			// queryLocalInterface gives null when nothing is attached under this descriptor, so
			// such a binder yields null rather than a proxy.
			return obj == null ? null : (OnDataProcessedListener) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
