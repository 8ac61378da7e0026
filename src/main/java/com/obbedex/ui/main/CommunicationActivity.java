/*
 * Hosts two child activities as swipeable pages under a header whose title is replaced by a radio
 * group of two tabs. setupTabs starts the recent-contact activity (page 0) and the contact
 * activity (page 1) through the local activity manager and gives their decor views to
 * TabPagerAdapter. Checking a radio button moves the pager in onCheckedChanged, and
 * CommunicationPageListener checks the matching button after a swipe, so tabs and pages stay in
 * step. A CommunicationFormSwitchEvent can also change the page, and every resume posts a
 * CommunicationResumeEvent. The header's left button posts MaiMenuOperationEvent and its right
 * button opens the add-doctor screen.
 */
package com.obbedex.ui.main;

import android.annotation.SuppressLint;
import android.app.ActivityGroup;
import android.content.Intent;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.TabHost;

import com.bm.data.entity.event.CommunicationFormSwitchEvent;
import com.bm.data.entity.event.CommunicationResumeEvent;
import com.bm.data.entity.event.MaiMenuOperationEvent;
import com.bm.ui.communication.AddDoctorActivity_;
import com.zenvemex.ui.components.DefaultHeader;
import com.bm.util.Util;
import com.example.zenvemex.R;

import de.greenrobot.event.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

/**
 * 沟通页面，包含最近联系人和联系人两个子tab
 */
@EActivity(com.example.zenvemex.R.layout.layout_act_communication)
public class CommunicationActivity extends ActivityGroup implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	@SystemService
	protected LayoutInflater inflater;

	@ViewById
	protected DefaultHeader header;

	/**
	 * Not injected like header and pager, because it lives in the inflated title view; initViews
	 * looks it up there.
	 */
	protected RadioGroup tabGroup;
	@ViewById
	protected ViewPager pager;

	/**
	 * Created with this activity at construction; its onPageSelected dereferences tabGroup and
	 * pager, so both must be assigned before a page is selected.
	 */
	private ViewPager.OnPageChangeListener pageListener = new CommunicationPageListener(this);
	/**
	 * Tags under which the local activity manager starts the two child activities in setupTabs.
	 */
	private static final String TAG_COMMUNICATION = "communication";
	private static final String TAG_CONTACT = "contact";
	private TabPagerAdapter adapter;

	@SuppressLint("InflateParams")
	@AfterViews
	public void initViews() {
		// Inflated without a parent and then put in place of the header's title view by
		// Util.replaceView, which is why the radio group is searched in titleTabView.
		View titleTabView = inflater.inflate(R.layout.component_tab_comm_item,
				null);
		Util.replaceView(header.getTitleView(), titleTabView, true);

		tabGroup = (RadioGroup) titleTabView.findViewById(R.id.tabs);

		header.setBackOnClickLinstener(this);
		header.setRightBtnOnClicklistener(this);

		// The left slot shows a 30×30 dp menu icon with a 10 dp left margin and no text; the right
		// slot below shows the plus icon at 26×26 dp, also without text.
		header.setBackIcon(R.drawable.nav_menu,
				Util.dpToPxScaled(this, 30), Util.dpToPxScaled(this, 30));

		header.setBackMargins(Util.dpToPxScaled(this, 10), 0, 0, 0);
		header.setBackButtonText("");

		header.setRightButtonBackgroud(R.drawable.nav_menu_plues);
		header.setFuncButtonSize(Util.dpToPxScaled(this, 26),
				Util.dpToPxScaled(this, 26));
		header.setRightButtonText("");

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {		
			header.showHiddenView(this);
		}

		// tabGroup was assigned above, so the page listener set next can already check its
		// buttons.
		tabGroup.setOnCheckedChangeListener(this);

		pager.setOnPageChangeListener(pageListener);
		setupTabs();

		// Registered last; onDestroy unregisters, and between the two a posted
		// CommunicationFormSwitchEvent reaches onEventMainThread.
		Util.registerEventBus(this);
	}

	/**
	 * Fixes the page order: 0 is the recent-contact activity, 1 the contact activity, matching the
	 * indexes used by onCheckedChanged and CommunicationPageListener. Only each child's decor view
	 * is kept as a page.
	 */
	private void setupTabs() {
		adapter = new TabPagerAdapter();

		List<View> tabViews = new ArrayList<View>();

		Intent recentTab = new Intent(this, RecentContactActivity_.class);
		View recentView = getLocalActivityManager()
				.startActivity(TAG_COMMUNICATION, recentTab).getDecorView();
		tabViews.add(recentView);

		Intent contactTab = new Intent(this, ContactActivity_.class);
		View contactView = getLocalActivityManager()
				.startActivity(TAG_CONTACT, contactTab).getDecorView();
		tabViews.add(contactView);

		adapter.setViews(tabViews);
		pager.setAdapter(adapter);
	}

	@Override
	protected void onResume() {
		// Mirrors CommunicationPageListener: com.special.ResideMenu.b.a runs on resume only while
		// page 1 is showing, and onPause always calls b.b.
		if (pager.getCurrentItem() == 1)
			com.special.ResideMenu.b.a(pager);

		EventBus.getDefault().post(new CommunicationResumeEvent());
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		com.special.ResideMenu.b.b(pager);
		super.onPause();
	}
	
	@Override
	protected void onDestroy() {
		Util.unregisterEventBus(this);
		super.onDestroy();
	}

	public void onEventMainThread(CommunicationFormSwitchEvent event) {

		// Out-of-range indexes are ignored: with two pages, a pageIndex of 2 or -1 leaves the
		// pager on its current page.
		int position = event.pageIndex;

		if (position >= 0 && position < adapter.getCount())
			pager.setCurrentItem(position, true);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than tabs_contact, including tabs_message, selects page 0. After a
		// swipe, the button checked by CommunicationPageListener leads back here and asks the
		// pager for the page it already shows.
		int position = 0;

		switch (checkedId) {
		case R.id.tabs_contact:
			position = 1;
			break;
		default:
			break;
		}

		pager.setCurrentItem(position, true);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The back slot shows the menu icon; tapping it posts MaiMenuOperationEvent for whichever
		// subscriber handles it.
		case R.id.baseheader_back:
			EventBus.getDefault().post(new MaiMenuOperationEvent());
			break;
		case R.id.baseheader_func:
			// 跳转到添加医生页面
			Intent intent = new Intent(this, AddDoctorActivity_.class);
			startActivity(intent);
			break;
		default:
			break;
		}
	}
	
	/**
	 * 拦截物理返回键的点击
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back key presses return false and never reach super.onKeyDown; every other key goes to
		// the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Adapter over a list of ready-made views; each page object is the view itself, so
	 * isViewFromObject compares by identity.
	 */
	class TabPagerAdapter extends PagerAdapter {
		private List<View> views = new ArrayList<View>();

		/**
		 * A list that Util.isCollectionEmpty reports as empty is ignored and the current views
		 * stay; any other list is kept by reference.
		 */
		public void setViews(List<View> views) {
			if (!Util.isCollectionEmpty(views))
				this.views = views;
		}

		/**
		 * Drops specs whose view cannot be extracted; if every extraction fails, the resulting
		 * empty list leaves the current views in place.
		 */
		public void setViewsFromSpecs(List<TabHost.TabSpec> tabSpecs) {
			if (!Util.isCollectionEmpty(tabSpecs)) {
				List<View> views = new ArrayList<View>();

				for (TabHost.TabSpec tabSpec : tabSpecs) {
					View view = extractView(tabSpec);

					if (view != null)
						views.add(view);
				}

				setViews(views);
			}
		}

		/**
		 * 通过反射从TabSpec提取实际的View。
		 */
		private View extractView(TabHost.TabSpec tabSpec) {
			View view = null;
			Class<?> tabSpecClazz = TabHost.TabSpec.class;

			// Reads TabSpec's private mContentStrategy field and invokes getContentView declared
			// on that object's own class; any failure, such as a missing field or method, is
			// printed and null is returned.
			try {
				Field contentStrategy = tabSpecClazz
						.getDeclaredField("mContentStrategy");

				contentStrategy.setAccessible(true);

				Object contentStgy = contentStrategy.get(tabSpec);

				Method getContentView = contentStgy.getClass()
						.getDeclaredMethod("getContentView");

				view = (View) getContentView.invoke(contentStgy);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return view;
		}

		@Override
		public int getCount() {
			return views.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removes the same view that instantiateItem added for this position; the view stays
			// in the list for reuse.
			container.removeView(views.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View view = views.get(position);
			container.addView(view);

			return view;
		}
	}

}
