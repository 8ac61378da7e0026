/*
 * Reuses the order list screen for special diagnosis appointments, changing only the header title
 * and the status list.
 */
package com.zenvemex.ui.pay;

import com.bm.data.entity.OrderStatus;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.annotations.EActivity;

/**
 * 特诊预约：与义诊预约同一列表，状态页取自 special_orderstatus.json。
 */
@EActivity(R.layout.layout_act_myorders)
public class MyOrdersActivity2 extends MyOrdersActivity {

	@Override
	public void loadOrders() {
		super.loadOrders();
		// Set after super.loadOrders returns, so it replaces any title set there.
		headerView.setHeaderTitle("特诊预约");
	}

	@Override
	public List<OrderStatus> getOrderStatuses() {
		return Util.getOrderStatusList(this, 2);
	}
}
