/*
 * Public-field description of one supported device model; only match has any logic.
 */
package com.bm.ui.bluetooth.bean;

/**
 * A device model the plug-in supports: how its name is recognised, which strategies read it, and
 * how it pairs and reports.
 */
public class DeviceBean {

	public DeviceType deviceType;

	/**
	 * Radios the model has, as BluetoothDevice type bits: 1 classic, 2 BLE, 3 both.
	 */
	public int support;

	/**
	 * Name of the strategy for a classic connection, and of the one for BLE.
	 */
	public String strategy;

	public String bleStrategy;

	public String pin;

	/**
	 * Models that don't set dataType are treated as ONCE.
	 */
	public DataProcessType dataType = DataProcessType.ONCE;

	/**
	 * Regular expression the advertised device name must match.
	 */
	public String namePattern;

	/**
	 * BLE service and notifying characteristic the data comes on.
	 */
	public String serviceUUID;

	public String charUUID;

	/**
	 * String.matches requires the whole name to match: the pattern "TEMP.*" accepts "TEMP01" but
	 * not "MyTEMP". A null name or a null pattern gives false.
	 */
	public boolean match(String name) {
		return name != null && namePattern != null && name.matches(namePattern);
	}
}
