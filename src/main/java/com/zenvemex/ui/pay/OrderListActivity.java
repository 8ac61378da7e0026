/*
 * Menu page for the user's orders: three rows each open a separate order screen, and the header's
 * back button closes the page. After the views are bound, initViews sets up the header and sends
 * all four click sources to onClick, which picks the target page by view id.
 */
package com.zenvemex.ui.pay;

import android.os.Bundle;
import android.view.View;

import com.bm.ui.BaseActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_orderlist)
public class OrderListActivity extends BaseActivity implements View.OnClickListener {
	@ViewById
	protected View specialOrderView;

	@ViewById
	protected View freeOrderView;

	@ViewById
	protected View phoneOrderView;

	@AfterViews
	protected void initViews() {
		header.setHeaderTitle(R.string.my_order);
		header.setBackOnClickLinstener(this);
		header.showBackButton();
		// The rows are bound by field name, but onClick matches by view id, so a row opens a page
		// only if its id equals one of the case constants.
		freeOrderView.setOnClickListener(this);
		specialOrderView.setOnClickListener(this);
		phoneOrderView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;

		case R.id.rl_free:
			startPage(FreeOrderActivity_.class, new Bundle[0]);
			break;

		case R.id.rl_special:
			startPage(SpecialOrderActivity_.class, new Bundle[0]);
			break;

		case R.id.rl_phone:
			startPage(MyOrderActivity_.class, new Bundle[0]);
			break;
		default:
			break;
		}
	}

}
