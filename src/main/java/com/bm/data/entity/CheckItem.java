/*
 * One prenatal check from the bundled list, whose fields can be filled in from a server record;
 * hasRecord checks uid to tell whether that happened.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 一次产检 (assets/check.json), 与服务器 app/Pregnancytest 的记录合并.
 */
public class CheckItem implements Serializable {

	public int time; // 第几次产检
	public int week; // 孕周
	public String uid;
	public String date; // 记录日期
	public String checkTime; // 产检日期
	public String record; // CheckDetailData 的 JSON

	public int getTime() {
		return time;
	}

	public int getWeek() {
		return week;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getCheckTime() {
		return checkTime;
	}

	public void setCheckTime(String checkTime) {
		this.checkTime = checkTime;
	}

	/** 服务器有这次产检的记录时, 合并后 uid 不为空. */
	public boolean hasRecord() {
		// Both null and "" count as no record, so a uid of "" gives false.
		return uid != null && uid.length() > 0;
	}

}
