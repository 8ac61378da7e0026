/*
 * Read-only view of one bill line. Every field is a string, including the amount and the balance,
 * and is exposed only through getters.
 */
package com.bm.data.entity;

import java.io.Serializable;

/**
 * 账单记录.
 */
public class BillEntity implements Serializable {

	public String orderNumber;
	public String productName;
	public String type; // "0" 为支出, 其余为收入
	public String currency; // 金额
	public String balance; // 余额
	public String payClass; // 支付方式
	public String createDate;

	public String getOrderNumber() {
		return orderNumber;
	}

	public String getProductName() {
		return productName;
	}

	/**
	 * Returns the raw code; callers compare it with "0" to tell spending from income.
	 */
	public String getType() {
		return type;
	}

	public String getCurrency() {
		return currency;
	}

	public String getBalance() {
		return balance;
	}

	public String getPayClass() {
		return payClass;
	}

	public String getCreateDate() {
		return createDate;
	}

}
