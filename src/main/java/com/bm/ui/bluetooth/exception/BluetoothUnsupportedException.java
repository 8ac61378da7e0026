/*
 * A BluetoothException subtype that carries only a message, letting callers catch unsupported
 * operations separately from other Bluetooth failures.
 */
package com.bm.ui.bluetooth.exception;

/**
 * Thrown when an operation does not exist on the kind of connection in use.
 */
public class BluetoothUnsupportedException extends BluetoothException {

	public BluetoothUnsupportedException(String detailMessage) {
		super(detailMessage);
	}
}
