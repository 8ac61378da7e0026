/*
 * Keeps CommunicationActivity's radio group in step with swipes: page 0 checks tabs_message and
 * calls com.special.ResideMenu.b.b on the pager, page 1 checks tabs_contact and calls b.a, other
 * positions do nothing.
 */
package com.obbedex.ui.main;

import android.support.v4.view.ViewPager;

import com.example.zenvemex.R;

class CommunicationPageListener extends ViewPager.SimpleOnPageChangeListener {
	final CommunicationActivity activity;

	CommunicationPageListener(CommunicationActivity communicationActivity) {
		super();
		this.activity = communicationActivity;
	}

	@Override
	public void onPageSelected(int position) {
		switch (position) {
		case 0:
			com.special.ResideMenu.b.b(activity.pager);
			activity.tabGroup.check(R.id.tabs_message);
			break;
		case 1:
			com.special.ResideMenu.b.a(activity.pager);
			activity.tabGroup.check(R.id.tabs_contact);
			break;
		default:
			break;
		}

	}
}
