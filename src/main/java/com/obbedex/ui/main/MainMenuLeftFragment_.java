/*
 * Subclass that supplies the view lookup, field binding and click wiring declared by
 * MainMenuLeftFragment's annotations. During onCreate it makes its own OnViewChangedNotifier
 * current so init_ can register this fragment, then restores the previous notifier. onCreateView
 * keeps the root in contentView_, and onViewCreated notifies the registered listener, which runs
 * onViewChanged. That method binds each annotated field, gives every clickable view a listener
 * that forwards to onItemClick, and finally calls initViews, so initViews runs with the fields
 * already bound.
 */
package com.obbedex.ui.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvemex.app.BMApplication_;
import com.example.zenvemex.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class MainMenuLeftFragment_ extends MainMenuLeftFragment implements
		HasViews, OnViewChangedListener {

	private View contentView_;

	/**
	 * One notifier per instance; it has only this fragment as a listener.
	 */
	private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// replaceNotifier returns the notifier it replaces; registration in init_ goes to
		// whichever one is current, so the swap must come before init_ and the restore after
		// super.onCreate.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(onViewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Searches only this fragment's root view; before onCreateView and after onDestroyView it
		// returns null.
		return (contentView_ == null) ? null : contentView_.findViewById(id);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The base Fragment returns no view, so the menu layout is inflated here without attaching
		// it; the fragment manager adds it to the container.
		contentView_ = super.onCreateView(inflater, container,
				savedInstanceState);
		if (contentView_ == null) {
			contentView_ = inflater.inflate(R.layout.component_mainmenu_left,
					container, false);
		}
		return contentView_;
	}

	@Override
	public void onDestroyView() {
		// Cleared so findViewById stops finding views from a destroyed view.
		contentView_ = null;
		super.onDestroyView();
	}

	private void init_(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		application = BMApplication_.getInstance();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		onViewChangedNotifier_.notifyViewChanged(this);
	}

	public static MainMenuLeftFragmentBuilder builder() {
		return new MainMenuLeftFragmentBuilder();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// deviceView, userHead and vipBadge are fields and get their listeners through those
		// fields; the other clickable views are only looked up locally to attach a listener. Any
		// id missing from the layout just skips its listener.
		iconsContainer = hasViews.findViewById(R.id.vIconsContainer);
		userHead = (ImageView) hasViews.findViewById(R.id.user_head);
		userWeeks = (TextView) hasViews.findViewById(R.id.user_yun_weeks);
		deviceView = hasViews.findViewById(R.id.vDeivce);
		vipBadge = (ImageView) hasViews.findViewById(R.id.chkVip);
		userName = (TextView) hasViews.findViewById(R.id.user_name);
		View view_vBeVip = hasViews.findViewById(R.id.vBeVip);
		if (view_vBeVip != null) {
			view_vBeVip.setOnClickListener(new BeVipClickListener(this));
		}
		View view_vMoney = hasViews.findViewById(R.id.vMoney);
		if (view_vMoney != null) {
			view_vMoney.setOnClickListener(new MoneyClickListener(this));
		}
		View view_vOrder = hasViews.findViewById(R.id.vOrder);
		if (view_vOrder != null) {
			view_vOrder.setOnClickListener(new OrderClickListener(this));
		}
		if (deviceView != null) {
			deviceView.setOnClickListener(new DeviceClickListener(this));
		}
		View view_vMyOrders = hasViews.findViewById(R.id.vMyOrders);
		if (view_vMyOrders != null) {
			view_vMyOrders.setOnClickListener(new MyOrdersClickListener(this));
		}
		View view_vMyAttation = hasViews.findViewById(R.id.vMyAttation);
		if (view_vMyAttation != null) {
			view_vMyAttation.setOnClickListener(new MyAttentionClickListener(this));
		}
		View view_vAddrManagement = hasViews.findViewById(R.id.vAddrManagement);
		if (view_vAddrManagement != null) {
			view_vAddrManagement.setOnClickListener(new AddressClickListener(this));
		}
		View view_vShare = hasViews.findViewById(R.id.vShare);
		if (view_vShare != null) {
			view_vShare.setOnClickListener(new ShareClickListener(this));
		}
		View view_vFeedback = hasViews.findViewById(R.id.vFeedback);
		if (view_vFeedback != null) {
			view_vFeedback.setOnClickListener(new FeedbackClickListener(this));
		}
		View view_vSetup = hasViews.findViewById(R.id.vSetup);
		if (view_vSetup != null) {
			view_vSetup.setOnClickListener(new SetupClickListener(this));
		}
		if (userHead != null) {
			userHead.setOnClickListener(new HeadClickListener(this));
		}
		if (vipBadge != null) {
			vipBadge.setOnClickListener(new VipClickListener(this));
		}
		// Called last so initViews sees every field bound and every listener attached.
		initViews();
	}

	public static class MainMenuLeftFragmentBuilder extends FragmentBuilder {

		@Override
		public Object build() {
			return createFragment();
		}

		/**
		 * The new fragment receives the builder's args as its arguments.
		 */
		public MainMenuLeftFragment createFragment() {
			MainMenuLeftFragment_ fragment_ = new MainMenuLeftFragment_();
			fragment_.setArguments(args);
			return fragment_;
		}
	}
}
