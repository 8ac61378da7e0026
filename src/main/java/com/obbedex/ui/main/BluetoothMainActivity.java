/*
 * Hosts a two-page swipe view with the weight page at index 0 and the heart rate page at index 1,
 * and puts a radio-button tab strip in the header. After the views are bound, initViews sets up
 * the header, connects tab checks to the pager and the pager to pageChangeListener, and then
 * setupTabs fills fragments. The order of the fragments list sets each tab's index. A tab check
 * moves the pager. showPage pauses every page that is not chosen, resumes the chosen page through
 * ChooserListener, and may change the header background.
 */
package com.obbedex.ui.main;

import android.annotation.SuppressLint;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;

import com.bm.data.entity.event.MaiMenuOperationEvent;
import com.zenvemex.ui.components.DefaultHeader;
import com.bm.adapter.FragmentTabAdapter;
import com.bm.ui.BaseFragment;
import com.bm.ui.BaseFragmentActivity;
import com.bm.ui.bluetooth.measure.ChooserListener;
import com.bm.ui.bluetooth.measure.DeviceIndicator;
import com.bm.ui.bluetooth.measure.HeartRateFragment;
import com.bm.ui.bluetooth.measure.WeightDetailFragment;
import com.bm.util.Util;
import com.example.zenvemex.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_bluetoothmain)
public class BluetoothMainActivity extends BaseFragmentActivity implements
		View.OnClickListener, RadioGroup.OnCheckedChangeListener {

	@ViewById
	protected DefaultHeader header;
	// 标签切换相关组件
	
	@ViewById
	protected ViewPager viewPager;
	/**
	 * This field is not bound by annotation. initViews assigns it from the inflated header layout,
	 * so it is null until initViews has run.
	 */
	protected RadioGroup tabGroup;

	@SystemService
	protected LayoutInflater layoutInflater;

	private FragmentTabAdapter pagerAdapter;

	private ArrayList<BaseFragment> fragments;

	/**
	 * Created with this activity at construction time, before any views exist, and attached to
	 * viewPager in initViews.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new TabPageChangeListener(
			this);

	/**
	 * Static accessor that lets other classes in this package run the private showPage.
	 */
	static void callShowPage(BluetoothMainActivity activity, int index) {
		activity.showPage(index);
	}

	@SuppressLint("InflateParams")
	@AfterViews
	public void initViews() {

		//设置标签内容
		View headerView = layoutInflater.inflate(
				R.layout.component_tab_bluetooth_item, null);
		Util.replaceView(header.getTitleView(), headerView, true);
		// The tab group is in the inflated header layout, not in the activity layout, so it is
		// looked up in headerView.
		tabGroup = (RadioGroup) headerView.findViewById(R.id.tabs);

		// 设置tab headers
		header.setBackOnClickLinstener(this);
		// Both header buttons send their clicks to onClick, but only the back button has a case
		// there, so right-button clicks do nothing.
		header.setRightBtnOnClicklistener(this);
		// 左按钮自定义
		header.setBackIcon(R.drawable.nav_menu, Util.dpToPxScaled(this, 30),
				Util.dpToPxScaled(this, 30));
		header.setBackMargins(Util.dpToPxScaled(this, 10), 0, 0, 0);
		header.setBackButtonText("");
		// 右按钮自定义
		header.setRightButtonBackgroud(R.drawable.nav_menu_plues);
		header.setFuncButtonSize(Util.dpToPxScaled(this, 30),
				Util.dpToPxScaled(this, 30));
		header.setRightButtonText("");

		// Runs only on API level 19 and later.
		if (Build.VERSION.SDK_INT >= 19) {
			header.showHiddenView(this);
		}

		// 监听tab切换动作
		tabGroup.setOnCheckedChangeListener(this);
		viewPager.setOnPageChangeListener(pageChangeListener);
		
		//初始化tab内容
		setupTabs();
	}
	
	/**
	 * 初始化tab内容
	 */
	private void setupTabs(){
		pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
		fragments = new ArrayList<BaseFragment>();

		// The order of the adds fixes each page's index: WeightDetailFragment is 0 and
		// HeartRateFragment is 1, which matches onCheckedChanged.
		BaseFragment fragment = (BaseFragment) Fragment.instantiate(
				BluetoothMainActivity.this, WeightDetailFragment.class.getName());
		fragments.add(fragment);
		
		fragment = (BaseFragment) Fragment.instantiate(
				BluetoothMainActivity.this, HeartRateFragment.class.getName());
		fragments.add(fragment);

		pagerAdapter.setFragments(fragments);
		viewPager.setAdapter(pagerAdapter);
	}
	
	//--------------------------------------------------
	//	override methods
	//--------------------------------------------------
	/*
	 *  Click
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.baseheader_back:
			// Posts a MaiMenuOperationEvent on the default EventBus; nothing in this class handles
			// it.
			EventBus.getDefault().post(new MaiMenuOperationEvent());
			break;
		}
		
	}
	
	/*
	 *  Check
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than tabs_heart falls back to page 0. For example, checking
		// tabs_heart gives setCurrentItem(1, true), a smooth scroll to the heart rate page.
		int index = 0;
		switch (checkedId) {
		case R.id.tabs_heart:
			index = 1;
			break;
		}
		viewPager.setCurrentItem(index, true);
	}

	/**
	 * 页切换
	 *
	 * @param index
	 */
	private void showPage(int index) {
		System.out.println("pageOnSelected:" + index);
		// index must be 0 or 1, or get throws IndexOutOfBoundsException. fragments stays null
		// until setupTabs has run.
		BaseFragment fragmet = fragments.get(index);
		// The other pages are paused before the chosen page is resumed, so the new page is told
		// last.
		for (BaseFragment frag : fragments) {
			if (frag != fragmet && frag instanceof ChooserListener) {
				pauseFragment((ChooserListener) frag);
			}
		}
		
		if (fragmet instanceof ChooserListener) {
			resumeFragment((ChooserListener) fragmet);
		}
		
		if (fragmet instanceof DeviceIndicator) {
			DeviceIndicator deviceIndicator = (DeviceIndicator)fragmet;
			// The header background changes only if the page reports itself selected.
			if (deviceIndicator.isSelected()) {
				header.setBackgroundDrawable(deviceIndicator.getIcon());
			}
		}
	}

	/**
	 * 取消选定页
	 *
	 * @param listener
	 */
	private void pauseFragment(ChooserListener listener) {
		// Called on each page being left, in this order: onTakePhoto, onPickImage, onCancel.
		listener.onTakePhoto();
		listener.onPickImage();
		listener.onCancel();
	}

	/**
	 * 重新选定页
	 *
	 * @param listener
	 */
	private void resumeFragment(ChooserListener listener) {
		// Called on the page being shown: onDismiss, then onShare.
		listener.onDismiss();
		listener.onShare();
	}

}
