/*
 * Adapts a classic Bluetooth socket's input and output streams to the IOBluetooth binder interface
 * used by data strategies. Each call goes straight to the stream; IOExceptions are printed and
 * swallowed, so callers get -1 from reads and no error from writes or flushes.
 */
package com.bm.ui.bluetooth.pairing;

import android.os.RemoteException;

import com.bm.ui.bluetooth.exception.BluetoothUnsupportedException;
import com.bm.ui.bluetooth.strategy.IOBluetooth;
import com.bm.util.Util;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamIOBluetooth extends IOBluetooth.Stub {

	private InputStream inputStream;

	private OutputStream outputStream;
	
	public StreamIOBluetooth(InputStream is,OutputStream os){
		// Both streams are required up front, so later calls need no null checks.
		if( is == null || os == null){
			throw new RuntimeException(String.format("参数不可为空。InputStream(null):%s, OutputStream(null):%s",
					is == null,os == null));
		}
		this.inputStream = is;
		this.outputStream = os;
	}
	
	@Override
	public int read(byte[] buffer) throws RemoteException {
		// -1 stands for both end of stream and a failed read, so callers cannot tell them apart.
		int value = -1;
		try {
			value = inputStream.read(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
	public byte readSingle() throws RemoteException {
		byte value = -1;
		try {
			// The int from read is cast to a byte, so end of stream and a received 0xFF byte both
			// come back as -1.
			value = (byte) inputStream.read();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return value;
	}

	@Override
	public byte[] readAll() throws RemoteException {
		// Not available on stream-based connections; callers must use read or readSingle instead.
		throw new BluetoothUnsupportedException("传统蓝牙不支持该方法");
	}

	@Override
	public void write(byte[] buffer) throws RemoteException {
		try {
			outputStream.write(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void flush() throws RemoteException {
		try {
			outputStream.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void closeInputStream() throws RemoteException {
		Util.closeQuietly((Closeable) inputStream);
	}

	@Override
	public void closeOutputStream() throws RemoteException {
		Util.closeQuietly(outputStream);
	}

}
