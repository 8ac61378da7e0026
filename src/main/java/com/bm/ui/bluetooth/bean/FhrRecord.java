/*
 * One reading: a heart rate value and its sound samples.
 */
package com.bm.ui.bluetooth.bean;

/**
 * One fetal heart reading with the Doppler sound heard with it (8-bit mono PCM at 4000 Hz).
 */
public class FhrRecord {

	public int fhr;

	/**
	 * At 4000 one-byte samples a second, one second of sound takes 4000 bytes.
	 */
	public byte[] sound;
}
