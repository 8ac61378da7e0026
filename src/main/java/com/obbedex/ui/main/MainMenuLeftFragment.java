/*
 * Left-hand menu panel showing the current user's avatar, name, VIP badge and pregnancy week
 * count, plus entries that open other screens. initViews fills these four views from
 * BMApplication's current user, and each UserRefreshedEvent received between registration in
 * initViews and unregistration in onDestroyView refills them. Every menu view goes to onItemClick,
 * which maps the view id to a target activity, a mall page path passed as "extra_url", or the
 * share popup. The share popup dims the window while it is open and onDismiss restores it. All
 * launches build their intent in createIntent, which uses only the first extras bundle.
 */
package com.obbedex.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.zenvemex.app.BMApplication;
import com.bm.data.LocalDataManager;
import com.bm.data.entity.event.UserRefreshedEvent;
import com.bm.ui.bluetooth.CachedDeviceListActivity_;
import com.zenvemex.ui.components.ShareMenuWindow;
import com.zenvemex.ui.components.ViewAnimationManager;
import com.bm.ui.mall.MallActivity_;
import com.zenvemex.ui.pay.MoneyMineActivity_;
import com.zenvemex.ui.pay.OrderListActivity_;
import com.zenvemex.ui.pay.VipTipAcitivity_;
import com.bm.ui.setting.FeedbackActivity;
import com.bm.ui.setting.SetupActivity_;
import com.bm.ui.setting.UserInfoAcvitity_;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.kale.activityoptions.ActivityCompatICS;
import com.kale.activityoptions.ActivityOptionsCompatICS;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EFragment;
import org.androidannotations.annotations.ViewById;

@EFragment(R.layout.component_mainmenu_left)
public class MainMenuLeftFragment extends Fragment implements
		PopupWindow.OnDismissListener {

	/**
	 * Set by MainMenuLeftFragment_.init_ during onCreate, so it is available before any view is
	 * bound.
	 */
	@App
	protected BMApplication application;

	@ViewById(R.id.user_head)
	protected ImageView userHead;
	@ViewById(R.id.user_yun_weeks)
	protected TextView userWeeks;

	@ViewById(R.id.chkVip)
	protected ImageView vipBadge;

	@ViewById(R.id.vDeivce)
	protected View deviceView;

	@ViewById(R.id.user_name)
	protected TextView userName;
	/** 块状图标容器 */
	@ViewById(R.id.vIconsContainer)
	protected View iconsContainer;

	/**
	 * The share window shown last; showSharePopup replaces it on each call.
	 */
	protected ShareMenuWindow popup;

	/**
	 * Shared ViewAnimationManager instance obtained in initViews; openUserInfo needs initViews to
	 * have run.
	 */
	private ViewAnimationManager transitionHelper;

	/**
	 * Assigned at the start of initViews; read there for the device-entry flag and written when
	 * the device entry is clicked.
	 */
	private LocalDataManager userManager;

	/**
	 * Null unless the device entry had not been clicked when initViews ran, which is why
	 * onItemClick checks it before use.
	 */
	private com.c.a.a_2 badge;

	@AfterViews
	protected void initViews() {
		// Must come first: the badge check below reads it.
		userManager = LocalDataManager.getInstance(getActivity());

		loadUserHead();
		updateUserName();
		updateVipBadge();
		updateWeeks();

		// 未点击过设备入口时显示角标
		if (!userManager.isDeviceFuncClicked()) {

			// The badge is attached to the icon container and shows "new"; once
			// markDeviceFuncClicked has run, later calls to initViews no longer create it.
			badge = new com.c.a.a_2(getActivity(), iconsContainer);
			badge.setBadgePosition(2);

			badge.setBadgeBackgroundColor(getResources().getColor(
					R.color.badge_bg));
			badge.setText("new");
			badge.setGravity(Gravity.CENTER);

			badge.setPadding(11, 0, 11, 5);
			badge.setTextSize(12.0f);
			badge.a();
		}
		transitionHelper = ViewAnimationManager.getInstance();
		// initViews runs each time the view is created and onDestroyView unregisters, so each
		// registration is matched by one unregistration.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroyView() {
		EventBus.getDefault().unregister(this);
		super.onDestroyView();
	}

	/**
	 * Refreshes the same four views as initViews; the device badge is not touched here.
	 */
	public void onEventMainThread(UserRefreshedEvent event) {
		this.loadUserHead();
		this.updateUserName();
		this.updateVipBadge();
		this.updateWeeks();
	}

	private void updateWeeks() {
		// For 12 weeks and 3 remaining days this shows "12周+3天".
		userWeeks.setText(application.getPregnancyWeeksLeft() + "周"
				+ "+" + application.getRemainingDaysOfWeek() + "天");
	}

	private void updateUserName() {
		userName.setText(Util.nullToEmpty(application.getCurrentUser()
				.getUsername()));
	}

	/**
	 * The level arrives as a string; an empty one counts as Lv0. Levels outside 0–3 leave the badge
	 * as it was.
	 */
	private void updateVipBadge() {
		String vipLevel = application.getCurrentUser().getVipLevel();
		switch (TextUtils.isEmpty(vipLevel) ? 0 : Integer.parseInt(vipLevel)) {
		case 0:// Lv0
			vipBadge.setBackgroundResource(R.drawable.label_vip2);
			break;
		case 1:
			vipBadge.setBackgroundResource(R.drawable.label_vip);
			break;
		case 2:
			vipBadge.setBackgroundResource(R.drawable.label_vip3);
			break;
		case 3:
			vipBadge.setBackgroundResource(R.drawable.label_vip4);
			break;
		default:
			break;
		}
	}

	/**
	 * A null or empty avatar URL leaves the current image unchanged; otherwise the image is loaded
	 * with a 360-pixel corner radius, which rounds it, and cached in memory.
	 */
	private void loadUserHead() {
		String headIconUrl = Util.getAvatarUrl(application.getCurrentUser());

		if (!TextUtils.isEmpty(headIconUrl)) {
			DisplayImageOptions options = new DisplayImageOptions.Builder()
					.displayer(new RoundedBitmapDisplayer(360)).cacheInMemory(true).build();
			ImageLoader.getInstance().displayImage(headIconUrl, userHead, options);
		}
	}

	/** 菜单点击事件， 统一处理 */
	@Click({ R.id.user_head, R.id.chkVip, R.id.vMoney, R.id.vOrder,
			R.id.vDeivce, R.id.vBeVip, R.id.vMyOrders, R.id.vMyAttation,
			R.id.vAddrManagement, R.id.vShare, R.id.vFeedback, R.id.vSetup })
	protected void onItemClick(View view) {
		// chkVip and vBeVip both open VipTipAcitivity_; the three mall entries differ only in the
		// path passed as "extra_url".
		switch (view.getId()) {
		case R.id.user_head:
			openUserInfo();
			break;
		case R.id.chkVip:
			launchActivity(VipTipAcitivity_.class);
			break;
		case R.id.vMoney:
			launchActivity(MoneyMineActivity_.class);
			break;
		case R.id.vOrder:
			launchActivity(OrderListActivity_.class);
			break;
		case R.id.vDeivce:
			// The activity is launched before the badge is removed and the click recorded, so the
			// flag holds for the next initViews.
			launchActivity(CachedDeviceListActivity_.class);
			// 移除角标
			if (badge != null)
				badge.b();
			userManager.markDeviceFuncClicked();
			break;
		case R.id.vBeVip:
			launchActivity(VipTipAcitivity_.class);
			break;
		case R.id.vMyOrders:
			Bundle data = new Bundle();
			data.putString("extra_url", "/Home/order.html");
			launchActivity(MallActivity_.class, data);
			break;
		case R.id.vMyAttation:
			Bundle data1 = new Bundle();
			data1.putString("extra_url", "/Home/Goods/collect.html");
			launchActivity(MallActivity_.class, data1);
			break;
		case R.id.vAddrManagement:
			Bundle data2 = new Bundle();
			data2.putString("extra_url", "/Home/User/address.html");
			launchActivity(MallActivity_.class, data2);
			break;
		case R.id.vShare:
			showSharePopup();
			break;
		case R.id.vFeedback:
			launchActivity(FeedbackActivity.class);
			break;
		case R.id.vSetup:
			launchActivity(SetupActivity_.class);
			break;
		default:
			break;
		}
	}

	/**
	 * Clears pairs left on the shared ViewAnimationManager before pairing userHead with
	 * R.id.user_logo in the target screen for the shared-element transition.
	 */
	private void openUserInfo() {
		Intent intent = createIntent(UserInfoAcvitity_.class);
		startWithTransition(
				intent,
				transitionHelper
						.clearViewPairs()
						.addViewPair(Pair.create((View) userHead, R.id.user_logo))
						.getViewPairs());
	}

	private void startWithTransition(Intent intent,
			Pair<View, Integer>... pairs) {
		// The options bundle carries the view pairs to the started activity; it is logged before
		// use.
		ActivityOptionsCompatICS options = ActivityOptionsCompatICS
				.makeSceneTransitionAnimation(getActivity(), pairs);

		Bundle bundle = options.toBundle();
		Util.logObject(bundle);
		ActivityCompatICS.startActivity(getActivity(), intent, bundle);
	}

	@Override
	public void onDismiss() {
		restoreWindow();
	}

	public void showSharePopup() {
		// Dismissing a showing popup calls onDismiss first, restoring the window before the new
		// popup dims it again.
		if (popup != null && popup.isShowing())
			popup.dismiss();

		popup = new ShareMenuWindow(getActivity());
		popup.setOnDismissListener(this);

		popup.showAtBottom();
		// Dimming happens after the popup is shown; onDismiss undoes it through restoreWindow.
		dimWindow();
	}

	private void dimWindow() {
		// Alpha and dim amount of 0.5 are set on attributes read from the parent activity's window
		// and then applied to the root activity's window.
		WindowManager.LayoutParams lp = getActivity().getParent().getWindow()
				.getAttributes();
		lp.alpha = 0.5f;
		lp.dimAmount = 0.5f;
		Util.getRootActivity(getActivity()).getWindow().setAttributes(lp);
	}

	private void restoreWindow() {
		WindowManager.LayoutParams lp = getActivity().getParent().getWindow()
				.getAttributes();
		// Both values go back to 1.0 on the same windows dimWindow used.
		lp.alpha = 1.0f;
		lp.dimAmount = 1.0f;
		Util.getRootActivity(getActivity()).getWindow().setAttributes(lp);
	}

	/**
	 * 启动新的Activity。
	 * 
	 * @param clazz
	 *            目标Activity类。
	 * @param extras
	 *            传递的参数。
	 */
	protected void launchActivity(Class<?> clazz, Bundle... extras) {
		// A null class is ignored and nothing is started.
		if (clazz != null) {
			Intent intent = createIntent(clazz, extras);
			startActivity(intent);
		}
	}

	/**
	 * 创建Intent。
	 * 
	 * @param clazz
	 *            目标Activity类。
	 * @param extras
	 *            传递的参数。
	 */
	private Intent createIntent(Class<?> clazz, Bundle... extras) {
		Intent intent = new Intent(getActivity(), clazz);

		// Only extras[0] is used; further bundles are ignored, and with no bundles the intent
		// carries no extras.
		if (extras != null && extras.length > 0)
			intent.putExtras(extras[0]);

		return intent;
	}

	/**
	 * 带返回的方式启动新的Activity。
	 * 
	 * @param clazz
	 *            目标Activity类。
	 * @param requestCode
	 *            请求码。
	 * @param extras
	 *            传递的参数。
	 */
	protected void launchActivityWithResult(Class<?> clazz, int requestCode,
			Bundle... extras) {
		if (clazz != null) {
			Intent intent = createIntent(clazz, extras);

			// Because the fragment's own startActivityForResult is used, the result comes back to
			// this fragment with requestCode.
			startActivityForResult(intent, requestCode);
		}
	}
}
