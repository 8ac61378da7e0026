package com.zenvemex.ui.pay;

import android.view.View;

import com.bm.data.entity.OrderStatus;
import com.bm.ui.BaseFragment;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(com.example.zenvemex.R.layout.layout_act_myorders)
public class PhoneOrderListActivity extends OrderTabsActivity implements
		android.view.View.OnClickListener {

	/**
	 * Only sets up the header title and the back button.
	 */
	@Override
	public void loadOrders() {
		headerView.setHeaderTitle("\u7535\u8BDD\u9884\u7EA6");
		headerView.setBackOnClickLinstener(this);
		headerView.showBackButton();
	}

	@Override
	public List<OrderStatus> getOrderStatuses() {
		// Uses status list variant 0, the same one PhoneOrderActivity uses to name statuses.
		return Util.getOrderStatusList(this, 0);
	}

	/**
	 * Builds one OrderListFragment tab for the given status; phone orders have no order type to
	 * filter on. The fragment sends its page index as the status.
	 */
	@Override
	public BaseFragment createTab(int status, String name, int orderType,
			int rMinusId, int flag, int flag1) {
		OrderListFragment fragment = OrderListFragmentImpl.builder().createFragment();
		fragment.setPageName(name);
		fragment.setPageIndex(status);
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
