/*
 * Byte queue between BLE notifications and a strategy's reads. Notified values are appended to one
 * buffer and reads take bytes from its front, always in arrival order; every method touching the
 * buffer is synchronized on this object, so an append never interleaves with a read. Writes need
 * both gatt and a characteristic, set from outside.
 */
package com.bm.ui.bluetooth.pairing;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.os.RemoteException;

import com.bm.ui.bluetooth.strategy.IOBluetooth;

import java.io.ByteArrayOutputStream;

/**
 * IOBluetooth over a BLE characteristic: notified values queue up until read; writes go to the
 * characteristic. Reads never block: read gives 0 when nothing is queued.
 */
class GattIOBluetooth extends IOBluetooth.Stub {

	BluetoothGatt gatt;
	private BluetoothGattCharacteristic characteristic;
	private final ByteArrayOutputStream received = new ByteArrayOutputStream();

	void setCharacteristic(BluetoothGattCharacteristic characteristic) {
		this.characteristic = characteristic;
	}

	/**
	 * Null values are skipped; each value is appended whole, after the bytes of earlier
	 * notifications.
	 */
	synchronized void onCharacteristicChanged(BluetoothGattCharacteristic changed) {
		byte[] value = changed.getValue();
		if (value != null) {
			received.write(value, 0, value.length);
		}
	}

	@Override
	public synchronized int read(byte[] buffer) throws RemoteException {
		// Example: with 5 bytes queued and a 3-byte buffer, bytes 0 to 2 are copied, the buffer is
		// refilled with bytes 3 and 4, and 3 is returned; an empty queue returns 0.
		byte[] all = received.toByteArray();
		int n = Math.min(buffer.length, all.length);
		System.arraycopy(all, 0, buffer, 0, n);
		received.reset();
		received.write(all, n, all.length - n);
		return n;
	}

	@Override
	public byte readSingle() throws RemoteException {
		byte[] one = new byte[1];
		// Goes through read, so it takes the lock and consumes one byte from the front; -1 is
		// returned when read delivers nothing.
		return read(one) == 1 ? one[0] : -1;
	}

	@Override
	public synchronized byte[] readAll() throws RemoteException {
		// Copy and reset happen under one lock, so no notified byte falls between them.
		byte[] all = received.toByteArray();
		received.reset();
		return all;
	}

	@Override
	public void write(byte[] buffer) throws RemoteException {
		// Until both gatt and the characteristic are set, writes are dropped without error.
		if (gatt != null && characteristic != null) {
			characteristic.setValue(buffer);
			gatt.writeCharacteristic(characteristic);
		}
	}

	@Override
	public void flush() throws RemoteException {
	}

	@Override
	public synchronized void closeInputStream() throws RemoteException {
		received.reset();
	}

	@Override
	public void closeOutputStream() throws RemoteException {
		// Later writes do nothing until setCharacteristic is called again.
		characteristic = null;
	}
}
