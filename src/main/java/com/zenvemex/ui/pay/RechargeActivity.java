/*
 * Takes a whole number of fubi from the input and pays that amount through the Alipay PayTask.
 * Only after a "9000" pay status does it ask the server to credit the account. The click handler
 * validates the amount and disables the pay button. pay2 runs off the main thread and ends in
 * onPaySuccess or onPayFailed, both of which run on the UI thread. The amount field is shared by
 * the click handler, pay2 and onPaySuccess.
 */
package com.zenvemex.ui.pay;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.FriendParser;
import com.bm.data.typetoken.JsonParser3;
import com.bm.ui.BaseActivity;
import com.bm.ui.util.SimpleTextWatcher;
import com.bm.util.FieldCopier;
import com.bm.util.Util;
import com.bm.util.pay.PayResult;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 福币充值：支付宝付款成功后，服务器为账户加上福币并记一笔账单。
 * 调用方用 startPageForResult 打开时，充值成功返回 RESULT_OK，"amount" 为充值的福币数。
 */
@EActivity(R.layout.layout_act_recharge)
public class RechargeActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_AMOUNT = "amount";

	@ViewById(R.id.chongzhi_num)
	protected EditText inputEdit;
	@ViewById(R.id.zhifulay)
	protected View payLayout;
	@ViewById(R.id.bt_zhifu)
	protected Button payButton;
	@ViewById(R.id.rechage_delete)
	protected View deleteButton;
	@ViewById(R.id.recharge_fubi)
	protected TextView fubiText2;
	@ViewById(R.id.selectIcon)
	protected ImageView selectIconView;

	/**
	 * Defaults used in the Alipay order info and in the server request, unless the PRODUCT_NAME or
	 * desc extras are non-empty.
	 */
	private String productName = "福币购买";
	private String description = "通过支付宝充值购买福币";
	private int rechargeType = 0;
	private int amount;

	@AfterViews
	protected void initViews() {
		Bundle extras = getIntent().getExtras();
		header.setHeaderTitle("充值");
		if (extras != null) {
			if (!Util.isNullString(extras.getString("PRODUCT_NAME"))) {
				productName = extras.getString("PRODUCT_NAME");
			}
			if (!Util.isNullString(extras.getString("desc"))) {
				description = extras.getString("desc");
			}
			// Defaults to 0 when absent, and is passed unchanged to rechargeVirtualMoney.
			rechargeType = extras.getInt("recharge_type", 0);
		}
		header.setBackOnClickLinstener(this);
		header.showBackButton();
		payButton.setOnClickListener(this);
		deleteButton.setOnClickListener(this);
		payLayout.setOnClickListener(this);
		selectIconView.setSelected(true);
		inputEdit.addTextChangedListener(new SimpleTextWatcher() {
			@Override
			public void afterTextChanged(Editable s) {
				// Previews whatever was typed, trimmed, even if it is not a number; validation
				// happens only when the pay button is tapped.
				fubiText2.setText(String.format(getString(R.string.x_fubi), s.toString().trim()));
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.rechage_delete:
			inputEdit.setText("");
			break;
		case R.id.zhifulay: // 目前只有支付宝一种方式
			selectIconView.setSelected(true);
			break;
		case R.id.bt_zhifu:
			String text = Util.getTrimmedText(inputEdit);
			// Reset first so that an unparsable entry stays 0. "abc" or an out-of-range
			// "99999999999" gives 0, and "-5" gives -5; both are rejected below, while "100"
			// passes.
			amount = 0;
			try {
				amount = Integer.parseInt(text);
			} catch (NumberFormatException e) {
			}
			if (amount <= 0) {
				showMessage("请输入充值的福币数");
			} else if (Util.checkNetwork(this)) {
				payButton.setEnabled(false);
				pay2();
			}
			break;
		}
	}

	/**
	 * 先经支付宝付款，付款成功才请服务器为账户充值，再读回账户的余额。
	 */
	@Background
	protected void pay2() {
		// The same order number goes to Alipay and to rechargeVirtualMoney, which ties the payment
		// to the credit request.
		String orderNumber = "R" + System.currentTimeMillis();
		String orderInfo = "out_trade_no=\"" + orderNumber + "\"&subject=\"" + productName + "\"&body=\""
				+ description + "\"&total_fee=\"" + amount + "\"&service=\"mobile.securitypay.pay\"";
		// PayTask.pay blocks until the payment flow returns, which is why this method runs in the
		// background.
		PayResult payResult = new PayResult(new PayTask(this).pay(orderInfo));
		if (!"9000".equals(payResult.getResultStatus())) {
			onPayFailed();
			return;
		}
		String userId = getApp().getStoredValue();
		String response = dataStore.rechargeVirtualMoney(rechargeType, userId, String.valueOf(amount), orderNumber,
				productName, String.valueOf(amount), getUserPhone());
		UniResult<Object> result = Util.isNullString(response) ? null : new JsonParser3().parse(response);
		// The recharge call counts only code 1 as success, while the account query below uses 601.
		// A failure here, even after a completed payment, still ends in onPayFailed.
		if (result == null || result.code != 1) {
			showToast(result == null ? getString(R.string.err_network) : result.getMessage());
			onPayFailed();
			return;
		}
		// 余额以服务器为准
		UniResult<UserInfo> account = new FriendParser().parse(dataStore.getAccountInfo(userId));
		// A failed account refresh does not fail the recharge: the stored user stays as it was,
		// and onPaySuccess still runs.
		if (account != null && 601 == account.code && !Util.isCollectionEmpty(account.getData())) {
			UserInfo user = getUserInfo();
			FieldCopier.copyFields(account.getData().get(0), user);
			getApp().setCurrentUser(user);
		}
		onPaySuccess();
	}

	@UiThread
	protected void onPaySuccess() {
		showMessage("充值成功");
		Intent data = new Intent();
		data.putExtra(EXTRA_AMOUNT, amount);
		setResult(RESULT_OK, data);
		finish();
	}

	@UiThread
	protected void onPayFailed() {
		payButton.setEnabled(true);
		showMessage("支付失败，充值未完成");
	}

	@UiThread
	protected void showToast(String message) {
		showMessage(message);
	}
}
