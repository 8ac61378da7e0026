/*
 * Base class for tabbed order screens: subclasses supply the order statuses, build one fragment
 * per status and load the data. After the views are bound, initTabs creates the pager adapter,
 * fills it from buildTabs, and attaches it to the pager and then to the indicator. It calls
 * loadOrders only after that, so the tabs exist before loading starts.
 */
package com.zenvemex.ui.pay;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.bm.data.entity.OrderStatus;
import com.bm.ui.BaseFragment;
import com.bm.ui.BaseFragmentActivity;
import com.bm.util.Util;
import com.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public abstract class OrderTabsActivity extends BaseFragmentActivity {
	@ViewById
	protected ViewPager viewPager;

	protected OrderPagerAdapter pagerAdapter;

	@ViewById
	protected TabPageIndicator tabIndicator;

	@AfterViews
	protected void initTabs() {
		pagerAdapter = new OrderPagerAdapter(getSupportFragmentManager());
		// The tabs are set before setAdapter so the pager reads the final count when attached; a
		// null list from buildTabs leaves the adapter's empty list in place.
		pagerAdapter.setTabs(buildTabs());
		viewPager.setAdapter(pagerAdapter);
		// TabPageIndicator requires the pager to already have an adapter, so this call must follow
		// setAdapter.
		tabIndicator.setViewPager(viewPager);
		loadOrders();
	}

	/**
	 * Returns null when there are no statuses; otherwise it returns one fragment per status, in
	 * list order, each with its header disabled, and createTab must not return null.
	 */
	private List<BaseFragment> buildTabs() {
		List<OrderStatus> statlist = getOrderStatuses();
		if (Util.isCollectionEmpty(statlist)) {
			return null;
		}
		List<BaseFragment> pagers = new ArrayList<BaseFragment>();
		for (OrderStatus stat : statlist) {
			BaseFragment pager = createTab(stat.getStatus(), stat.getName(), stat.getDtp_class(), stat.getD_check(), stat.getU_check(),
					stat.getA_check());
			pager.setHeaderDisabled(true);
			pagers.add(pager);
		}
		return pagers;
	}

	/**
	 * Receives each status's code, its name, the getDtp_class value as type, and its three check
	 * values as doctorStatus, userStatus and refundStatus.
	 */
	public abstract BaseFragment createTab(int status, String name, int type, int doctorStatus, int userStatus, int refundStatus);

	public abstract void loadOrders();

	public abstract List<OrderStatus> getOrderStatuses();

	class OrderPagerAdapter extends FragmentPagerAdapter {
		/**
		 * Starts as an empty list rather than null, so getCount returns 0 before any tabs are set.
		 */
		private List<BaseFragment> tabs = new ArrayList<BaseFragment>();

		public OrderPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		public void setTabs(List<BaseFragment> pages) {
			// A null or empty list is ignored, and the previous tabs are kept.
			if (!Util.isCollectionEmpty(pages)) {
				this.tabs = pages;
			}
		}

		@Override
		public Fragment getItem(int position) {
			// An empty list or an out-of-range position returns null instead of throwing.
			return (!Util.isCollectionEmpty(tabs) && position < tabs.size()) ? tabs.get(position) : null;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			// Falls back to the default title when there is no fragment at that position.
			return (!Util.isCollectionEmpty(tabs) && position < tabs.size()) ? tabs.get(position).getPageName()
					: super.getPageTitle(position);
		}

		@Override
		public int getCount() {
			return tabs != null ? tabs.size() : 0;
		}
	}
}
