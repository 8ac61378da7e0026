/*
 * Tabbed order list that fills hooks called by OrderTabsActivity. getOrderStatuses supplies the
 * statuses that define the tabs. createTab builds one DiagnosisOrderListFragmentImpl per tab from
 * the paging values the base class passes in. loadOrders only configures the header, and its back
 * button comes to onClick, which closes the screen.
 */
package com.zenvemex.ui.pay;

import android.view.View;

import com.bm.data.entity.OrderStatus;
import com.bm.ui.BaseFragment;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.annotations.EActivity;

@EActivity(R.layout.layout_act_myorders)
public class MyOrdersActivity extends OrderTabsActivity implements View.OnClickListener{
	
	@Override
	public void loadOrders() {
		// This override fetches nothing; it only sets the header title, back listener and hidden
		// function button.
		headerView.setHeaderTitle("义诊预约");
		headerView.setBackOnClickLinstener(this);
		headerView.hideFuncButton();
	}
	
	@Override
	public List<OrderStatus> getOrderStatuses() {
		// The list Util returns decides how many tabs exist and in what order.
		return Util.getOrderStatusList(MyOrdersActivity.this, 1);
	}

	@Override
	public BaseFragment createTab(int position, String page,
			int orderType, int index, int count, int total) {
		// Each call returns a new fragment, so tabs never share list state.
		DiagnosisOrderListFragmentImpl fragment = new DiagnosisOrderListFragmentImpl();
		fragment.setPageName(page);
		fragment.setOrderType(orderType);
		fragment.setPageIndex(index);
		fragment.setPageCount(count);
		fragment.setPageTotal(total);
		return fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			this.finish();
			break;

		default:
			break;
		}
	}
}
