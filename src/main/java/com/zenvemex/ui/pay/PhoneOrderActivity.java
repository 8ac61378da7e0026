/*
 * Books a paid phone consultation for one doctor time slot. The launch extras supply the slot and
 * the doctor, which fill the page and are later sent with the order; the slot's price is kept as a
 * string. Tapping buy checks the balance, the phone number and the network in that order, then
 * asks for confirmation. PhoneOrderTask submits the appointment off the UI thread and toasts the
 * outcome. On success it also posts a user refresh event and opens BuySucceedActivity with the
 * first returned order.
 */
package com.zenvemex.ui.pay;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.data.entity.Doctor;
import com.bm.data.entity.DoctorTimepart;
import com.bm.data.entity.OrderEntity;
import com.bm.data.entity.OrderStatus;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.data.entity.event.RefreshUserEvent;
import com.bm.data.typetoken.OrderRequest;
import com.bm.ui.BaseActivity;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 电话预约页面
 *
 */
@EActivity(value = R.layout.layout_act_order2)
public class PhoneOrderActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_TIMEPART = "timepart";
	public static final String EXTRA_DOCTOR = "doctor";
	/**
	 * Its text matches BuySucceedActivity.PHONE_ORDER_TYPE, which is how the success page's check
	 * button finds MyOrderActivity_.
	 */
	public static final String PHONE_ORDER_TYPE = "电话预约";
	@ViewById(value = R.id.order_doctor_name)
	protected TextView doctorNameView;
	@ViewById(value = R.id.order_hospital)
	protected TextView hospitalView;
	@ViewById(value = R.id.order_timepart)
	protected TextView timepartView;
	@ViewById(value = R.id.order_price)
	protected TextView priceView;
	@ViewById(value = R.id.order_tel)
	protected TextView telView;
	@ViewById(value = R.id.order_desc)
	protected EditText descView;
	@ViewById(value = R.id.buy_btn)
	protected Button buyButton;

	private DoctorTimepart timepart;
	private Doctor doctor;
	private String tel;
	/**
	 * Set only from a time-slot extra; without one it stays null, and checkBalance returns false
	 * without showing any dialog.
	 */
	private String price;

	@AfterViews
	protected void initViews() {
		header.setHeaderTitle(R.string.doctor_timepart_order);
		header.showBackButton();
		header.setBackOnClickLinstener(this);

		buyButton.setOnClickListener(this);

		tel = getUserPhone();
		if (!TextUtils.isEmpty(tel)) {
			telView.setText(tel);
		}

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(EXTRA_TIMEPART)) {
				timepart = (DoctorTimepart) bundle
						.getSerializable(EXTRA_TIMEPART);
				// The slot start is held as epoch seconds in a numeric string, so it is multiplied
				// by 1000 to get milliseconds; a non-numeric value throws here.
				timepartView.setText(timepart.date
						+ " "
						+ timepart.week
						+ " "
						+ TimeUtils.formatHourMinute(new Date(Long
								.parseLong(timepart.getDoctortimepart()) * 1000L)));
				price = "" + timepart.getPrice();
				// Fallback unit used when the slot supplies none; the price string fills the first
				// placeholder of doctor_price and the unit fills the second.
				String unit = "15";
				if (!Util.isNullString(timepart.getUnit())) {
					unit = timepart.getUnit();
				}
				priceView
						.setText(String.format(getString(R.string.doctor_price),
								price, unit));
			}

			if (bundle.containsKey(EXTRA_DOCTOR)) {
				doctor = (Doctor) bundle.getSerializable(EXTRA_DOCTOR);
				doctorNameView.setText(doctor.getDoctorname());
				hospitalView.setText(doctor.getHospitalname());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			super.onBackPressed();
			break;
		case R.id.buy_btn:
			// Short-circuits: an insufficient balance shows its dialog and skips the phone and
			// network checks.
			if (checkBalance() && checkTel() && Util.checkNetwork(this)) {
				showPayConfirmDialog();
			}
			break;
		}
	}

	private boolean checkBalance() {
		UserInfo user = getUserInfo();
		String money = user.getVirtualMoney();
		// An empty balance counts as zero. With a price of 30 and a balance of 20.5, the balance
		// is lower and the recharge dialog shows; an equal balance passes. A parse error only
		// prints and returns false.
		if (Util.isNullString(money)) {
			money = "0";
		}
		boolean flag = false;
		if (!Util.isNullString(price)) {
			Logger.verbose("price:" + price + "  money:" + money);
			try {
				double priceValue = Double.parseDouble(price);
				double moneyValue = Double.parseDouble(money);
				if (moneyValue < priceValue) {
					showInsufficientBalanceDialog();
				} else {
					flag = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	private void showInsufficientBalanceDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle("提醒")
				.setMessage("账户福币不足！")
				.setPositiveButton("去充值购买", new RechargeDialogListener(this))
				.setNegativeButton("取消", new CancelBalanceDialogListener(this))

				.show();
	}

	private boolean checkTel() {
		tel = telView.getText().toString().trim();
		boolean flag = true;
		// The number must be exactly 11 digits; a 10-digit or hyphenated entry gets the format
		// message.
		if (Util.isNullString(tel)) {
			flag = false;
			showMessage("预留手机号码不能为空");
		} else if (!TextUtils.isDigitsOnly(tel) || tel.length() != 11) {
			flag = false;
			showMessage("预留手机号码格式错误");
		}
		return flag;
	}

	/**
	 * Called from the task's worker thread and run on the UI thread; only the first order is
	 * passed on, and an empty list does nothing here.
	 */
	@UiThread
	protected void onOrderSuccess(List<OrderEntity> data) {
		if (!Util.isCollectionEmpty(data)) {
			OrderEntity order = data.get(0);
			Bundle bundle = new Bundle();
			bundle.putSerializable(BuySucceedActivity.EXTRA_DATA, order);
			bundle.putSerializable(BuySucceedActivity.ORDER_BUY_TYPE,
					PHONE_ORDER_TYPE);
			startPage(BuySucceedActivity_.class, bundle);

			finish();
		}
	}

	class PhoneOrderTask extends AsyncTask<Void, String, Boolean> {

		/**
		 * Shadows the activity's tel. It is read on the UI thread before the request and, if
		 * empty, replaced in the background by the stored user phone.
		 */
		private String tel;

		@Override
		protected void onPreExecute() {
			buyButton.setEnabled(false);
			tel = telView.getText().toString();
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... voids) {

			boolean result = false;
			try {
				if (Util.isNullString(tel)) {
					tel = getUserPhone();
				}

				String desc = Util.getTrimmedText(descView);
				String content = "时间片购买";
				if (!Util.isNullString(desc)) {
					content = desc;
				}

				UserInfo user = getUserInfo();

				// Any exception here, including a missing slot or doctor, lands in the catch below
				// and is reported as a network error.
				String response = dataStore.makeTelAppointment(timepart.getId(),
						doctor.getDoctorid(), doctor.getMobilephone(),
						getApp().getStoredValue(), user.getUsername(), tel, content);
				if (Util.isNullString(response)) {
					publishProgress(new String[] { getString(R.string.err_network) });
					return result;
				}

				OrderRequest provider = new OrderRequest();
				UniResult<OrderEntity> orderResult = provider.parse(response);
				if (orderResult == null) {
					publishProgress(new String[] { "电话预约失败" });
				} else {
					// 601 counts as success, 607 shows the server's own message, and every other
					// code shows a generic failure.
					switch (orderResult.code) {
					case 601:
						publishProgress(new String[] { "电话预约成功" });
						EventBus.getDefault().post(new RefreshUserEvent());
						onOrderSuccess(orderResult.getData());
						result = true;
						break;
					case 607:
						publishProgress(new String[] { orderResult.getMessage() });
						break;
					default:
						publishProgress(new String[] { "电话预约失败" });
					}
				}
			} catch (Exception e) {
				publishProgress(new String[] { getString(R.string.err_network) });
				e.printStackTrace();
			}

			return result;
		}

		@Override
		protected void onProgressUpdate(String... msg) {
			showMessage(msg);
			super.onProgressUpdate(msg);
		}

		protected void showMessage(String... msg) {
			Util.showToast(PhoneOrderActivity.this, msg[0]);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// Re-enabled whatever the outcome; only success closes the page.
			buyButton.setEnabled(true);
			if (result) {
				finish();
			}
			super.onPostExecute(result);
		}
	}

	/**
	 * Maps a numeric status to its name in the type-0 status list; a non-numeric or unmatched
	 * status keeps the unknown label.
	 */
	private String getOrderStatusName(String status) {
		String name = getString(R.string.unkown);
		try {
			int code = Integer.parseInt(status);
			List<OrderStatus> statuses = Util.getOrderStatusList(this, 0);
			for (OrderStatus s : statuses) {
				if (code == s.getStatus()) {
					name = s.getName();
					break;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return name;
	}

	/**
	 * Confirming is handed to OrderRefreshClickListener; cancelling only closes the dialog.
	 */
	private void showPayConfirmDialog() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("提醒")
				.setMessage(
						"购买电话咨询时段，需要支付" + timepart.getPrice() + "福币")
				.setPositiveButton("确认支付", new OrderRefreshClickListener(this))
				.setNegativeButton("取消", new CancelPayDialogListener(this))

				.show();
	}

}
