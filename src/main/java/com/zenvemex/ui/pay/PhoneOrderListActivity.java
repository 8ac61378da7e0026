package com.zenvemex.ui.pay;

import android.view.View;

import com.bm.data.entity.OrderStatus;
import com.bm.ui.BaseFragment;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(com.example.zenvemex.R.layout.layout_act_myorders)
public class PhoneOrderListActivity extends BaseOrderListActivity implements
		android.view.View.OnClickListener {

	/**
	 * Only sets up the header title and the back button.
	 */
	@Override
	public void loadOrders() {
		header.setHeaderTitle("\u7535\u8BDD\u9884\u7EA6");
		header.setBackOnClickLinstener(this);
		header.showBackButton();
	}

	@Override
	public List<OrderStatus> getOrderStatuses() {
		// Uses status list variant 0, the same one PhoneOrderActivity uses to name statuses.
		return Util.getOrderStatusList(this, 0);
	}

	/**
	 * Builds one OrderListFragment tab for the given order type and status.
	 */
	@Override
	public BaseFragment createTab(int orderType, String name, int status,
			int rMinusId, int flag, int flag1) {
		OrderListFragment fragment = new OrderListFragment();
		fragment.setOrderType(orderType);
		fragment.setName(name);
		fragment.setStatus(status);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;

		default:
			break;
		}
	}
}
