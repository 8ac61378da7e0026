/*
 * Holds one temperature value.
 */
package com.bm.ui.bluetooth.bean;

/**
 * One body temperature reading, in degrees Celsius.
 */
public class TempData {

	public double temperature;
}
