/*
 * Keeps BluetoothMainActivity's tabs in step with its pager: page 0 checks tabs_weight and calls
 * com.special.ResideMenu.b.b, page 1 checks tabs_heart and calls b.a. callShowPage then runs with
 * the position for every page, including ones beyond 1.
 */
package com.obbedex.ui.main;

import android.support.v4.view.ViewPager;

import com.example.zenvemex.R;

class TabPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
	final BluetoothMainActivity activity;

	TabPageChangeListener(BluetoothMainActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {

		switch (position) {
		case 0:
			com.special.ResideMenu.b.b(activity.viewPager);
			activity.tabGroup.check(R.id.tabs_weight);
			break;
		case 1:
			com.special.ResideMenu.b.a(activity.viewPager);
			activity.tabGroup.check(R.id.tabs_heart);
			break;
		default:
			break;
		}

		BluetoothMainActivity.callShowPage(activity, position);
	}
}
