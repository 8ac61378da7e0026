/*
 * One entry of the order-status table that OrderStatusTypeToken loads from an asset, pairing a
 * numeric status with its display name. The int fields stay 0 when a key is absent from the JSON.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 订单状态及其名称 (assets/*orderstatus.json).
 */
public class OrderStatus implements Serializable {

	public int status;
	public String name;
	public int dtp_class;
	public int d_check;
	public int u_check;
	public int a_check;

	public int getStatus() {
		return status;
	}

	public String getName() {
		return name;
	}

	public int getDtp_class() {
		return dtp_class;
	}

	public int getD_check() {
		return d_check;
	}

	public int getU_check() {
		return u_check;
	}

	public int getA_check() {
		return a_check;
	}

}
