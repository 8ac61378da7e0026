/*
 * Captures List<OrderStatus> so parse returns the typed status list. Unlike TypeProvider, it reads
 * a bare JSON array, not a code/message/data envelope.
 */
package com.bm.data.typetoken;

import com.bm.data.entity.OrderStatus;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 订单状态列表 (assets/*orderstatus.json).
 */
public class OrderStatusTypeToken extends TypeToken<List<OrderStatus>> {

	public List<OrderStatus> parse(String json) {
		return new Gson().fromJson(json, getType());
	}
}
