/*
 * Shows the VIP introduction page and runs the VIP purchase flow. The upgrade button opens a
 * bottom popup and dims the window; a radio tab in the popup picks the price (3660, 2000 or 1000),
 * which getVipMonths maps to 1, 2 or 3 months. Paying compares the user's virtual-money balance
 * with that price. Too little opens a recharge prompt, and the recharge result comes back through
 * onActivityResult to retry pay. Enough runs purchaseVip in the background, which updates the
 * current user and opens VipHintActivity with the outcome.
 */
package com.zenvemex.ui.pay;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zenvemex.app.BMApplication;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.data.entity.event.RefreshUserEvent;
import com.bm.data.typetoken.FriendParser;
import com.bm.ui.BaseActivity;
import com.bm.util.FieldCopier;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_viptip)
public class VipTipAcitivity extends BaseActivity implements View.OnClickListener, View.OnKeyListener,
		PopupWindow.OnDismissListener, RadioGroup.OnCheckedChangeListener {
	
	protected static final int TAB_CONSULT = 0;
	protected static final int TAB_SERVICE = 1;
	
	/**
	 * Selected price, and the amount compared with the balance. It is static, so every instance
	 * shares the choice. setupDialog checks tab1 after attaching the listener, which resets it to
	 * 3660 when that check changes the selection.
	 */
	private static int vipPrice = 3660;
	
	@ViewById(R.id.go_upgrade)
	protected Button upgradeButton;
	@ViewById(R.id.vConsult)
	protected View consultView;
	@ViewById(R.id.vService)
	protected View serviceView;
	@ViewById(R.id.vFastway)
	protected View fastwayView;
	
	@App
	protected BMApplication app;
	
	private TextView balanceText;
	private PopupWindow popupWindow;
	//dialog View
	private View dialogView;
	private RadioGroup payTabs;
	/**
	 * Last parsed balance; pay keeps the previous value when parsing fails.
	 */
	private double balance = 0;
	
	/**
	 * Request code sent with the recharge page by RechargeDialogListener2 and matched in
	 * onActivityResult.
	 */
	protected static final int REQUEST_RECHARGE = 983328;
	
	@AfterViews
	protected void initViews() {
		header.setHeaderTitle(R.string.vip_introduction);
		header.setBackOnClickLinstener(this);
		header.showBackButton();
		
		upgradeButton.setOnClickListener(this);
		consultView.setOnClickListener(this);
		serviceView.setOnClickListener(this);
		fastwayView.setOnClickListener(this);
		
		//根据当前用户Vip status 设置是否显示升级按钮
		updateVipState();
		
		//初始化dialog
		setupDialog();
	}
	
	@Override
	protected void onResume() {
		// Rechecked on every resume, so the upgrade button follows VIP changes made while another
		// page was in front.
		updateVipState();
		super.onResume();
	}

	private void setupDialog() {
		dialogView = View.inflate(this, R.layout.go_vip_dialog_view, null);
		dialogView.setFocusable(true);
		dialogView.setFocusableInTouchMode(true);
		dialogView.setOnKeyListener(this);//监听返回键
		ImageView closeIcon = (ImageView) dialogView.findViewById(R.id.close_icon);
		//充值账户显示当前注册账号
		TextView phoneText = (TextView) dialogView.findViewById(R.id.phone);
		balanceText = (TextView) dialogView.findViewById(R.id.fubi);
		Button payNowButton = (Button) dialogView.findViewById(R.id.zhifu_now);
		payTabs = (RadioGroup) dialogView.findViewById(R.id.radio_tabs);
		phoneText.setText(getApp().getUserPhone());
		
		closeIcon.setOnClickListener(this);
		payNowButton.setOnClickListener(this);
		payTabs.setOnCheckedChangeListener(this);
		//选中第一个
		payTabs.check(R.id.tab1);
		
		// The last argument makes the popup focusable, so dialogView receives the back key handled
		// in onKey. Outside touches with the transparent background let a tap outside close it,
		// which then calls onDismiss to undo the dimming.
		popupWindow = new PopupWindow(dialogView,
				ViewGroup.LayoutParams.MATCH_PARENT, 
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		
		popupWindow.setAnimationStyle(android.R.style.Animation_InputMethod);
		popupWindow.setTouchable(true);
		popupWindow.setOutsideTouchable(true);
		
		popupWindow.setOnDismissListener(this); //设置dismiss监听  
		ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
		popupWindow.setBackgroundDrawable(dw);
	}
	
	private boolean updateVipState() {
		// Any VIP level other than the string "0" counts as VIP, including null. The button is
		// made INVISIBLE rather than GONE, so it keeps its space in the layout.
		boolean isVip = !"0".equals(app.getCurrentUser().getVipLevel());
		if(isVip) {
			setViewVisibility(upgradeButton, View.INVISIBLE);
		} else {
			setViewVisibility(upgradeButton, View.VISIBLE);
		}
		return isVip;
	}
	
	@UiThread
	protected void showMessageOnUi(int messageId) {
		showMessageRes(messageId);
	}
	
	@UiThread
	protected void showToast(String message) {
		showMessage(message);
	}

	@Override
	@UiThread
	protected void setViewVisibility(View view, int visibility) {
		view.setVisibility(visibility);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()) {
			case R.id.close_icon: //关闭
				dismissDialog();
				break;
			case R.id.zhifu_now: //充值还是直接支付
				pay();
				break;
			case R.id.baseheader_back:
				finish();
				break;
			case R.id.vConsult:
				openServiceIntro(TAB_CONSULT);
				break;
			case R.id.vService:
				openServiceIntro(TAB_SERVICE);
				break;
			case R.id.vFastway:
				// Position 2 has no named constant, unlike TAB_CONSULT and TAB_SERVICE, but
				// travels the same way as the position extra.
				openServiceIntro(2);
				break;
			case R.id.go_upgrade: {
				// VIP state is rechecked first, so a user who became VIP meanwhile gets the
				// was_vip message instead of the popup; the popup opens only when
				// Util.checkNetwork passes.
				if(!updateVipState()) {
					if(Util.checkNetwork(this)) {
						showDialog();
					}
				} else {
					showMessageOnUi(R.string.was_vip);
				}
			}
			break;
		}
	}

	private void openServiceIntro(int position) {
		Bundle extras = new Bundle();
		extras.putInt("position", position);
		startPage(ServiceIntroductionActivity_.class, extras);
	}
	
	//弹出对话框时让窗口变暗
	private void dimWindow() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Halves the whole window's opacity while the popup is up; restoreWindow later sets both
		// values back to 1.
		lp.alpha = 0.5f; //0.0-1.0
		lp.dimAmount = 0.5f; //0.0-1.0
		getWindow().setAttributes(lp);
	}
	
	/**
	 * 弹出对话框
	 * 进入对话框
	 */
	private void showDialog() {
		popupWindow.showAtLocation(dialogView, Gravity.BOTTOM, 0, 0);
		dimWindow();
	}
	
	/**
	 * 开通VIP：余额不足时提示充值，否则直接购买。
	 */
	@UiThread
	protected void pay() {
		// This check also covers the path back in through payAfterResult, so a user who is already
		// VIP is never charged again.
		if(updateVipState()) {
			showMessageOnUi(R.string.was_vip);
			return;
		}
		
		String amount = app.getCurrentUser().getVirtualMoney();
		try {
			// A non-numeric or null amount lands in the catch and leaves balance unchanged: 0 on a
			// first call, which leads to the recharge prompt unless an earlier parse succeeded.
			balance = Double.parseDouble(amount);
			Logger.verbose("当前账户金额:" + balance);
		} catch(Exception e) {
			e.printStackTrace();
		}
		
		// Example: with a balance of 2500, the 3660 tab is short and shows the recharge prompt,
		// while the 2000 tab goes straight to purchaseVip.
		if(balance < vipPrice) { //金额不够，去充值
			new AlertDialog.Builder(this)
			.setTitle(R.string.notification)
			.setMessage(R.string.tip_money_not_enough)
			.setPositiveButton(R.string.ok, new RechargeDialogListener2(this))
			.setNegativeButton(R.string.cancel, new DismissDialogListener(this))
			.show();
			// The purchase popup closes behind the prompt, so returning from the recharge page
			// does not reopen it.
			dismissDialog();
		} else {
			purchaseVip();
		}
	}
	
	@Background
	protected void purchaseVip() {
		// Sends the month count derived from the selected price, not the price itself.
		String response = dataStore.setVip(getApp().getStoredValue(), getVipMonths(vipPrice));
		if(!Util.isNullString(response)) {
			try {
				FriendParser parser = new FriendParser();
				UniResult<UserInfo> result = parser.parse(response);
				// Only code 601 with a parsed result counts as success; an empty response, another
				// code or any exception during parsing ends in showFailure.
				if(null != result && 601 == result.code) {
					//服务器扣款后的余额和VIP等级写回当前用户
					if(!Util.isCollectionEmpty(result.getData())) {
						UserInfo user = app.getCurrentUser();
						// The first returned UserInfo is copied onto the existing user object and
						// stored back; an empty data list still reports success without touching
						// the user.
						FieldCopier.copyFields(result.getData().get(0), user);
						app.setCurrentUser(user);
					}
					showSuccess();
					return;
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		showFailure();
	}
	
	private int getVipMonths(int price) {
		int months = 1;
		// Example: 3660, or any price not listed, gives 1 month; 2000 gives 2 and 1000 gives 3.
		switch(price) {
			case 2000:
				months = 2;
				break;
			case 1000:
				months = 3;
				break;
		}
		return months;
	}
	
	@UiThread
	protected void showFailure() {
		Bundle extras = new Bundle();
		extras.putBoolean(VipHintActivity.SUCCESS_EXTRA, false);
		startPage(VipHintActivity_.class, extras);
	}
	
	@UiThread
	protected void showSuccess() {
		// Closes the popup before opening the result page; refreshVipStatus then posts a user
		// refresh and rechecks the upgrade button.
		dismissDialog();
		Bundle extras = new Bundle();
		extras.putBoolean(VipHintActivity.SUCCESS_EXTRA, true);
		startPage(VipHintActivity_.class, extras);
		//返回后更新vip status
		refreshVipStatus();
	}
	
	@Background
	protected void refreshVipStatus() {
		postRefreshEvent();
		updateVipState();
	}
	
	@Override
	protected void onActivityResult(int resultCode, int resultType, Intent data) {
		// Only a RESULT_OK return for REQUEST_RECHARGE resumes payment; every result still reaches
		// the superclass.
		if(REQUEST_RECHARGE == resultCode && resultType == RESULT_OK) {
			Logger.verbose("onActivityResult-----------------------------------");
			payAfterResult();
		}
		super.onActivityResult(resultCode, resultType, data);
	}
	
	@Background
	protected void payAfterResult() {
		//充值之后先刷新用户信息，再继续支付
		postRefreshEvent();
		// pay rechecks VIP state and reads the balance again from the current user, so a balance
		// that is still short brings back the recharge prompt.
		pay();
	}
	
	private void postRefreshEvent() {
		EventBus.getDefault().post(new RefreshUserEvent());
	}
	
	/**
	 * dismiss的时候调用
	 */
	@Override
	public void onDismiss() {
		restoreWindow();
	}
	
	private void restoreWindow() {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 1f; //0.0-1.0
		lp.dimAmount = 1f; //0.0-1.0
		getWindow().setAttributes(lp);
	}
	
	/**
	 * 响应返回键，关闭Dialog
	 */
	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		// Consumes the back key while the popup has focus, so it closes the popup instead of
		// finishing the activity.
		if(KeyEvent.KEYCODE_BACK == keyCode) {
			dismissDialog();
			return true;
		}
		return false;
	}
	
	/**
	 * 一定要在UI线程里调用
	 */
	private void dismissDialog() {
		// Does nothing when the popup is absent or already hidden, so the close icon, back key,
		// pay and success paths can all call it.
		if(null != popupWindow && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Each tab shows its price in balanceText and stores it in vipPrice; an unknown id changes
		// neither.
		switch(checkedId) {
			case R.id.tab1:
				balanceText.setText(String.valueOf(3660));
				vipPrice = 3660;
				break;
			case R.id.tab2:
				balanceText.setText(String.valueOf(2000));
				vipPrice = 2000;
				break;
			case R.id.tab3:
				balanceText.setText(String.valueOf(1000));
				vipPrice = 1000;
				break;
		}
	}
}
