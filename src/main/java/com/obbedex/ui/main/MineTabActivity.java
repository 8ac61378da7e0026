/*
 * Personal tab listing profile, album, devices, orders, balance, VIP, settings and share entries,
 * each handled by one click handler. setupViews wires the clicks and creates the share popup. It
 * also shows a "new" badge on the device entry until that entry has been clicked once, a flag kept
 * by the data manager. Finally it fills the VIP label and balance, which onResume refreshes again.
 * Opening the share popup dims the parent window, and the popup's dismiss callback restores it.
 * Sign-on results arriving in onActivityResult are handed to the popup.
 */
package com.obbedex.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences.Editor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager.LayoutParams;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.badge.widget.BadgeView;
import com.zenvemex.app.BMApplication;
import com.bm.ui.BaseActivity;
import com.bm.ui.album.MyAlbumActivity;
import com.bm.ui.bluetooth.CachedDeviceListActivity_;
import com.zenvemex.ui.components.ShareMenuWindow;
import com.zenvemex.ui.pay.MyOrderActivity_;
import com.zenvemex.ui.pay.RechargeAcitivity_;
import com.zenvemex.ui.pay.VipTipAcitivity_;
import com.bm.ui.setting.SetupActivity_;
import com.bm.ui.setting.UserInfoAcvitity_;
import com.bm.util.Util;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/***
 * 个人
 */
@EActivity(R.layout.layout_act_tabfour)
public class MineTabActivity extends BaseActivity implements OnClickListener,
		OnDismissListener {

	/**
	 * VIP level string that marks a non-member; an empty level counts the same.
	 */
	private static final String NOT_VIP_LEVEL = "0";
	@ViewById(R.id.container_personnal_info)
	protected View personalInfoContainer;
	@ViewById(R.id.container_my_album)
	protected View albumContainer;
	@ViewById(R.id.container_my_device)
	protected View deviceContainer;
	@ViewById(R.id.container_my_orders)
	protected View ordersContainer;

	@ViewById(R.id.c_my_bill)
	protected View billContainer;
	@ViewById(R.id.c_be_vip)
	protected View vipContainer;

	@ViewById(R.id.container_setup)
	protected View setupContainer;
	@ViewById(R.id.container_share)
	protected View shareContainer;

	@ViewById(R.id.moneytex)
	protected TextView moneyText;
	@ViewById(R.id.isvip)
	protected TextView vipText;

	@App
	protected BMApplication app;
	protected ShareMenuWindow shareMenu;
	private BadgeView badge;

	/**
	 * Last balance parsed; a later parse failure keeps this value, so the label still shows a
	 * number.
	 */
	private double virtualMoney = 0;

	@AfterViews
	protected void setupViews() {
		header.setHeaderTitle(R.string.setup);
		header.hideBackButton();
		header.hideFuncButton();

		personalInfoContainer.setOnClickListener(this);
		albumContainer.setOnClickListener(this);
		deviceContainer.setOnClickListener(this);
		ordersContainer.setOnClickListener(this);

		billContainer.setOnClickListener(this);
		vipContainer.setOnClickListener(this);

		setupContainer.setOnClickListener(this);
		shareContainer.setOnClickListener(this);

		// The badge is created only while the device entry has never been clicked; otherwise badge
		// stays null, which onClick checks.
		if (!dataManager.isDeviceFuncClicked()) {
			badge = new BadgeView(this, deviceContainer);

			badge.setBadgePosition(2);
			badge.setBadgeMargin(Util.dpToPxScaled(this, 30),
					Util.dpToPxScaled(this, 11));
			badge.setBadgeBackgroundColor(getResources().getColor(
					R.color.badge_bg));
			badge.setText("new");
			badge.setGravity(Gravity.CENTER);
			badge.setPadding(11, 0, 11, 5);
			badge.setTextSize(16);
			badge.show();
		}

		shareMenu = new ShareMenuWindow(this);
		shareMenu.setOnDismissListener(this);

		refreshVipInfo();
	}

	/**
	 * Returns false; the guide overrides below describe a single step on the album container.
	 */
	@Override
	protected boolean shouldShowGuide() {
		return false;
	}

	@Override
	protected void onOverlayDismissed() {
		// commit writes the flag synchronously, before the base class handles the dismissal.
		Editor editor = defaultPrefs.edit();
		editor.putBoolean("guide_ablum", false);
		editor.commit();
		super.onOverlayDismissed();
	}

	@Override
	protected int getGuideCount() {
		return 1;
	}

	@Override
	protected View getGuideView(int index) {
		View v;
		switch (index) {
		case 0:
			v = findViewById(R.id.album_container);
			break;
		default:
			v = null;
			break;
		}
		return v;
	}

	@Override
	protected int getGuideOffset(int index) {
		int res;
		switch (index) {
		case 0:
			res = R.drawable.guide_setup;
			break;
		default:
			res = -1;
			break;
		}
		return res;
	}

	private void refreshVipInfo() {
		String vipLevel = app.getCurrentUser().getVipLevel();
		// A null, empty or "0" level shows the normal-member label; any other value shows the VIP
		// label.
		if (TextUtils.isEmpty(vipLevel) || NOT_VIP_LEVEL.equals(vipLevel)) {
			vipText.setText(R.string.member_nor);
		} else {
			vipText.setText(R.string.member_vip);
		}

		try {
			virtualMoney = Double.parseDouble(app.getCurrentUser()
					.getVirtualMoney());
		} catch (Exception e) {// 出现异常不能影响钱的展示
		}
		// The int cast truncates toward zero: "12.9" shows 12 and "-3.7" shows -3.
		moneyText.setText("" + (int) virtualMoney);
	}

	@Override
	public void onClick(View v) {
		Bundle[] extras = new Bundle[0];
		Class<? extends Activity> pageClass = null;

		switch (v.getId()) {
		case R.id.container_personnal_info:
			pageClass = UserInfoAcvitity_.class;
			break;
		case R.id.container_my_album:
			pageClass = MyAlbumActivity.class;
			break;
		case R.id.container_my_device:
			pageClass = CachedDeviceListActivity_.class;
			// Hides the badge and persists the clicked flag, so the badge is not created on the
			// next setupViews.
			if (badge != null) {
				badge.hide();
			}
			dataManager.markDeviceFuncClicked();
			break;
		case R.id.container_my_orders:
			pageClass = MyOrderActivity_.class;
			break;
		case R.id.c_my_bill:
			// openRecharge builds its own extras and starts the page itself, leaving pageClass
			// null.
			openRecharge();
			break;
		case R.id.c_be_vip:
			pageClass = VipTipAcitivity_.class;
			break;
		case R.id.container_share:
			// Returns early: the popup is shown in place and no page starts.
			showSharePopup();
			return;
		case R.id.container_setup:
			pageClass = SetupActivity_.class;
			break;
		default:
			break;
		}

		if (pageClass != null) {
			startPage(pageClass, extras);
		}
	}

	public void showSharePopup() {
		shareMenu.showAtLocation(findViewById(R.id.sv_main),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		dimWindow();
	}

	private void dimWindow() {
		// Dims the parent activity's window; restoreWindow sets both values back to 1.0 when the
		// popup is dismissed.
		LayoutParams lp = getParent().getWindow().getAttributes();
		lp.alpha = 0.5f;
		lp.dimAmount = 0.5f;
		getParent().getWindow().setAttributes(lp);

	}

	private void restoreWindow() {
		LayoutParams lp = getParent().getWindow().getAttributes();
		lp.alpha = 1.0f;
		lp.dimAmount = 1.0f;
		getParent().getWindow().setAttributes(lp);
	}

	private void openRecharge() {

		Bundle extra = new Bundle();
		// These extras go as the single Bundle to the recharge page, with recharge_type 0.
		extra.putString("type", "充值支付宝");
		extra.putString("function", "recharge");
		extra.putString("PRODUCT_NAME", "福币购买");
		extra.putString("desc", "通过支付宝充值购买福币");
		extra.putInt("recharge_type", 0);
		Bundle[] extras = { extra };
		this.startPage(RechargeAcitivity_.class, extras);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Back is reported as unhandled and super is skipped, so this tab does not run the
			// default back handling itself.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the current user after super on every resume, so the label and balance follow
		// changes made on other pages.
		refreshVipInfo();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// shareMenu is null until setupViews runs; when it exists, results are forwarded so the
		// share popup can finish sign-on.
		if (shareMenu != null) {
			shareMenu.onSsoResult(requestCode, resultCode, intent);
		}

	}

	@Override
	public void onDismiss() {
		restoreWindow();
	}
}
