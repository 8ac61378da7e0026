/*
 * Holds one weight value.
 */
package com.bm.ui.bluetooth.bean;

/**
 * One weighing, in kilograms.
 */
public class WtData {

	public double weight;
}
