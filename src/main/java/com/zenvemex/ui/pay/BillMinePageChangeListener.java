/*
 * When BillMineActivity's pager selects a new page, this listener makes a helper call on the pager
 * and then checks the matching header radio button: recharge for page 0, task for page 1. Other
 * positions do nothing.
 */
package com.zenvemex.ui.pay;

import android.support.v4.view.ViewPager;

import com.example.zenvemex.R;

class BillMinePageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final BillMineActivity activity;

	BillMinePageChangeListener(BillMineActivity billMineActivity) {
		activity = billMineActivity;
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			com.special.ResideMenu.b.b(activity.viewPager);
			activity.tabGroup.check(R.id.tabs_recharge);
			break;
		case 1:
			com.special.ResideMenu.b.a(activity.viewPager);
			activity.tabGroup.check(R.id.tabs_task);
			break;
		}

	}
}
