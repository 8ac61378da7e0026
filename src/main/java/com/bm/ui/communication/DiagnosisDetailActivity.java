/*
 * Shows a diagnosis appointment passed in through the intent and lets the user buy it with the
 * account's 福币 balance. A tap on buy runs the balance, phone and network checks in turn, then
 * opens a confirmation dialog whose confirm listener starts SubmitOrderTask. A short balance
 * instead leads to a recharge dialog. The task sends the order through dataStore in the
 * background, reports every outcome as a toast, and on a success code opens the purchase-succeeded
 * page. The checks and the task read diagnosisInfo and price, which init sets only when the
 * diagnosis extra is present.
 */
package com.bm.ui.communication;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.data.entity.DiagnosisInfo;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.JsonParser3;
import com.bm.ui.BaseActivity;
import com.zenvemex.ui.pay.BuySucceedActivity_;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 订单详情
 */
@EActivity(R.layout.layout_act_diagnosisdetail)
public class DiagnosisDetailActivity extends BaseActivity implements View.OnClickListener {

	public final static String EXTRA_ORDER_TITLE = "预约详情";
	public final static String EXTRA_DIAGNOSIS_INFO = "diagnosisinfo";
	
	private DiagnosisInfo diagnosisInfo;
	private String phone;
	
	@ViewById(R.id.order_doctor_name)
	protected TextView doctorNameView;
	
	@ViewById(R.id.order_hospital)
	protected TextView hospitalView;
	
	@ViewById(R.id.order_timepart)
	protected TextView timeView;
	
	@ViewById(R.id.order_price)
	protected TextView priceView;
	
	@ViewById(R.id.order_tel)
	protected EditText telInput;
	
	@ViewById(R.id.order_desc)
	protected EditText descInput;
	
	@ViewById(R.id.buy_btn)
	protected Button buyButton;
	
	/**
	 * Price from the diagnosis, set to "0" when empty. It stays null if the intent carried no
	 * diagnosis, and then checkBalance refuses the purchase without any dialog.
	 */
	private String price;
	private String title;//页面标题
	
	@AfterViews
	protected void init() {
		header.setHeaderTitle("预约购买");
		header.showBackButton();
		header.setBackOnClickLinstener(DiagnosisDetailActivity.this);
		buyButton.setOnClickListener(this);
		// Prefills the phone field with the stored user phone. The user may edit it, and
		// checkPhone and SubmitOrderTask read the field again later.
		phone = getUserPhone();
		if (!TextUtils.isEmpty(phone)) {
			telInput.setText(phone);
		}
		Bundle bundle=getIntent().getExtras();
		//获取标题
		if(bundle!=null){
			if(bundle.containsKey(EXTRA_ORDER_TITLE)){
				title=bundle.getString(EXTRA_ORDER_TITLE);
				if(!TextUtils.isEmpty(title)){
					header.setHeaderTitle(title);
				}
			}
			if (bundle.containsKey(EXTRA_DIAGNOSIS_INFO)) {
				// Expects a serialized DiagnosisInfo under this key, and the views below are
				// filled only when it is present.
				diagnosisInfo = (DiagnosisInfo) bundle.getSerializable(EXTRA_DIAGNOSIS_INFO);
				timeView.setText(Util.nullToEmpty(diagnosisInfo.getTime()));
				price = diagnosisInfo.getPrice();
				if (TextUtils.isEmpty(price)) {
					price = "0";
				}
				// 免费
				if ("0".equals(price)) {
					priceView.setText("免费");
				} else {
					priceView.setText(price);
				}
				doctorNameView.setText(Util.nullToEmpty(diagnosisInfo.getName()));
				hospitalView.setText(Util.nullToEmpty(diagnosisInfo.getHospital()));
			}
		}
		

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.buy_btn:
			// The checks run in this order and stop at the first failure, each showing its own
			// dialog or message. The confirm dialog appears only when all three pass.
			if (checkBalance()) { // 余额充足
				if (checkPhone()) { // 手机号码验证
					if (Util.checkNetwork(this)) {
						showBuyDialog();
					}
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Submits the order off the UI thread. onPreExecute disables the buy button against a second
	 * submit and captures the phone text, doInBackground calls the server, and onPostExecute
	 * re-enables the button.
	 */
	class SubmitOrderTask extends AsyncTask<Void, String, Boolean> {

		private String phone;

		@Override
		protected void onPreExecute() {
			buyButton.setEnabled(false);
			// Read here because onPreExecute runs on the UI thread, where views may be touched.
			phone = telInput.getText().toString();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// An empty field falls back to the account's stored phone.
				if (Util.isNullString(phone)) {
					phone = getUserPhone();
				}
				String desc = Util.getTrimmedText(descInput);
				UserInfo userInfo = getUserInfo();

				String ordeR_ID = diagnosisInfo.getDtp_id();
				String tusE_GUID = diagnosisInfo.getU_id();

				// 用户信息
				String useR_GUID = userInfo.getId();
				String useR_Name = userInfo.getName();
				String useR_Phone = phone;

				String ordeR_TYPE = diagnosisInfo.getDtp_class(); // 诊断类型
				String ordeR_MESSAGE = desc;

				String doctoR_NAME = diagnosisInfo.getDroctorname(); // 医生名称
				String doctoR_HOSPITAL = diagnosisInfo.getDoctorhospital(); // 医院

				String paypoint = diagnosisInfo.getPaypoint();
				String strResult = dataStore.saveOrder(ordeR_ID, tusE_GUID, useR_GUID, useR_Name, useR_Phone, ordeR_TYPE, ordeR_MESSAGE,
						doctoR_NAME, doctoR_HOSPITAL, paypoint);
				// A null or empty reply is reported as a network error.
				if (Util.isNullString(strResult)) {
					publishProgress(getString(R.string.err_network));
					return false;
				}
				UniResult uniResult = new JsonParser3().parse(strResult);
				if (uniResult != null) {
					// Code 203 shows the server's own message, and 601 means success and opens the
					// success page. Any other code, or a null parse result, falls through to the
					// generic failure toast.
					switch (uniResult.code) {
					case 203:
						publishProgress(uniResult.getMessage());
						return false;
					case 601:
						publishProgress("预约成功");
						openBuySucceed(diagnosisInfo);
						return true;
					default:
						break;
					}
				}
				publishProgress("预约失败");
			} catch (Exception e) {
				publishProgress(getString(R.string.err_network));
				e.printStackTrace();
			}
			return false;
		}

		@Override
		protected void onProgressUpdate(String... values) {
			// Every publishProgress call from doInBackground arrives here on the UI thread, and
			// only the first value is shown as a toast.
			Util.showToast(DiagnosisDetailActivity.this, values[0]);
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			buyButton.setEnabled(true);
			if (result) {
				finish();
			}
			super.onPostExecute(result);
		}
	}
	
	@UiThread
	protected void openBuySucceed(DiagnosisInfo info) {
		if (info != null) {
			Bundle buyBundle = new Bundle();
			buyBundle.putSerializable("dianosis", info);
			// Passes the page title under the key "预约购买" and the diagnosis under "dianosis". The
			// title is null when the intent carried none.
			buyBundle.putString("预约购买", title);
			startPage(BuySucceedActivity_.class, buyBundle);
			finish();
		}
	}
	
	// 弹出是否使用福币 支付
	private void showBuyDialog() {
		// The amount shown is the diagnosis's raw price, not the price field that init defaulted.
		new AlertDialog.Builder(this).setTitle("提醒").setMessage("购买预约，需要支付" + diagnosisInfo.getPrice() + "福币").setPositiveButton("确认支付", new ConfirmPayListener(this))
				.setNegativeButton("取消", new CancelPayListener(this)).show();
	}

	
	/**
	 * Compares the user's virtual money with price as doubles. For example, a balance of "5"
	 * against a price of "10" gives 5 < 10, so the recharge dialog opens and false is returned. An
	 * empty balance counts as 0, while a missing price or an unparsable number returns false with
	 * no dialog.
	 */
	private boolean checkBalance() {
		String m = getApp().getCurrentUser().getVirtualMoney();
		if (Util.isNullString(m)) {
			m = "0";
		}
		if (Util.isNullString(price)) {
			return false;
		}

		Logger.verbose("price:" + price + "  money:" + m);
		try {
			if (Double.parseDouble(m) < Double.parseDouble(price)) {
				showRechargeDialog();
				return false;
			} else {
				return true;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return false;
	}

	//余额不足，选择充值
	private void showRechargeDialog() {
		new AlertDialog.Builder(this).setTitle("提醒").setMessage("账户福币不足！").setPositiveButton("去充值购买", new RechargeDialogListener(this))
				.setNegativeButton("取消", new CancelDialogListener(this)).show();
	}
	
	/**
	 * Accepts only an 11-digit, digits-only number after trimming, and also stores the trimmed
	 * value in the phone field. For example, " 13812345678 " passes, while "1381234567" (10
	 * digits) or "+8613812345678" gets the format message.
	 */
	private boolean checkPhone() {
		boolean result=false;
		//获取电话号码
		phone=telInput.getText().toString().trim();

		if(Util.isNullString(phone)){
			showMessage("预留手机号码不能为空");
		}else if(phone.length()!=11 || !TextUtils.isDigitsOnly(phone)){
			showMessage("预留手机号码格式错误");
		}else{
			result=true;
		}
		
		return result;
	}
	
	
}
