/*
 * Byte-stream contract over one device connection: buffered reads, single-byte reads, draining
 * everything pending, writes with a flush, and closing each direction on its own. Stub attaches
 * itself under its descriptor so asInterface hands back the local object directly.
 */
package com.bm.ui.bluetooth.strategy;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Binder interface over a device connection's bytes, handed to the plug-in's strategies. The
 * plug-in runs in the app's process, so the binder is always the local object.
 */
public interface IOBluetooth extends IInterface {

	/** Like InputStream.read(byte[]): the count read, or -1 at the end. */
	int read(byte[] buffer) throws RemoteException;

	byte readSingle() throws RemoteException;

	/** Everything received and not read yet. */
	byte[] readAll() throws RemoteException;

	void write(byte[] buffer) throws RemoteException;

	void flush() throws RemoteException;

	/**
	 * Input and output close separately, so one direction can stay open after the other closes.
	 */
	void closeInputStream() throws RemoteException;

	void closeOutputStream() throws RemoteException;

	abstract class Stub extends Binder implements IOBluetooth {
		private static final String DESCRIPTOR = "com.bm.ui.bluetooth.strategy.IOBluetooth";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IOBluetooth asInterface(IBinder obj) {
			return obj == null ? null : (IOBluetooth) obj.queryLocalInterface(DESCRIPTOR);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}
	}
}
