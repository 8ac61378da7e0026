/*
 * Groups one day's DoctorTimepart slots under that day's date and weekday. Nothing here checks
 * that each slot's own date matches the group, so the code that builds the groups must keep them
 * consistent.
 */
package com.bm.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 同一天的医生时段.
 */
public class GroupedTimeparts implements Serializable {

	public String date;
	public String week;
	public List<DoctorTimepart> timeParts;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getWeek() {
		return week;
	}

	public void setWeek(String week) {
		this.week = week;
	}

	public List<DoctorTimepart> getTimeParts() {
		return timeParts;
	}

	public void setTimeParts(List<DoctorTimepart> timeParts) {
		this.timeParts = timeParts;
	}

}
