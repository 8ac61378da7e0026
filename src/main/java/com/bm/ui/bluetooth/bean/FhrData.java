/*
 * One fetal heart session: a start time, an end time and its readings.
 */
package com.bm.ui.bluetooth.bean;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Fetal heart readings taken from startTime to endTime.
 */
public class FhrData {

	public Date startTime;

	public Date endTime;

	/**
	 * Starts as an empty list, so a new instance never has null readings.
	 */
	public List<FhrRecord> datas = new ArrayList<FhrRecord>();
}
