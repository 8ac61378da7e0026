/*
 * Unchecked exception for Bluetooth failures; its four constructors pass the message and cause
 * straight to RuntimeException.
 */
package com.bm.ui.bluetooth.exception;

public class BluetoothException extends RuntimeException {

	public BluetoothException() {
		super();
	}

	public BluetoothException(String detailMessage, Throwable throwable) {
		super(detailMessage, throwable);
	}

	public BluetoothException(String detailMessage) {
		super(detailMessage);
	}

	public BluetoothException(Throwable throwable) {
		super(throwable);
	}

}
