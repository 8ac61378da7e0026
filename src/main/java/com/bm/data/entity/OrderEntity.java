/*
 * A phone-consultation order as Gson reads it through OrderRequest. Every field is a string,
 * including price and the start and pay times, so callers must format or parse them. reservePhone
 * is the booking phone and is separate from doctorPhone.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 电话咨询订单 (app/trading).
 */
public class OrderEntity implements Serializable {

	public String id;
	public String doctorid;
	public String doctorName;
	public String doctorPhone;
	public String hospitalName;
	public String reservePhone; // 预约电话
	public String orderDesc;
	public String orderStatus;
	public String price;
	public String startTime;
	public String payTime;

	public String getId() {
		return id;
	}

	public String getDoctorName() {
		return doctorName;
	}

	public String getDoctorPhone() {
		return doctorPhone;
	}

	public String getHospitalName() {
		return hospitalName;
	}

	public String getReservePhone() {
		return reservePhone;
	}

	public String getOrderDesc() {
		return orderDesc;
	}

	public String getOrderStatus() {
		return orderStatus;
	}

	public String getPrice() {
		return price;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getPayTime() {
		return payTime;
	}

}
