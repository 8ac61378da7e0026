/*
 * One bookable phone-consultation slot of a doctor, filled field by field through setters when a
 * DoctorTimepartProxy is converted. Date and week are carried on each slot so slots can be
 * gathered by day into GroupedTimeparts. isbuy, price and unit describe whether the slot can still
 * be booked and on what terms.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 医生的一个电话咨询时段, 由 DoctorTimepartProxy 转换而来.
 */
public class DoctorTimepart implements Serializable {

	public String id; // 时段id
	public String docid; // 医生id
	public String doctortimepart; // 开始时间, 秒
	public String date;
	public String week; // 星期
	public String createtime;
	public String isbuy; // "1" 为已被预约
	/**
	 * Unlike the other fields, price is an int, so an unset price reads as 0 rather than null.
	 */
	public int price;
	public String unit; // 时长, 分钟

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDocid(String docid) {
		this.docid = docid;
	}

	public String getDoctortimepart() {
		return doctortimepart;
	}

	public void setDoctortimepart(String doctortimepart) {
		this.doctortimepart = doctortimepart;
	}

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

	public void setCreatetime(String createtime) {
		this.createtime = createtime;
	}

	public void setIsbuy(String isbuy) {
		this.isbuy = isbuy;
	}

	public int getPrice() {
		return price;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

}
