/*
 * Confirms a completed booking, showing its time and doctor from either an order or a diagnosis in
 * the launch extras. A type string passed in the extras decides which order list the check button
 * opens. The header back button opens the doctor's detail page, and the hardware back key opens
 * the main page; both broadcast the diagnosis close action. A close receiver is registered only
 * when a diagnosis was passed, and onDestroy releases it.
 */
package com.zenvemex.ui.pay;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.data.entity.DiagnosisInfo;
import com.bm.data.entity.Doctor;
import com.bm.data.entity.OrderEntity;
import com.bm.receiver.CloseActivityReceiver;
import com.bm.ui.BaseActivity;
import com.bm.util.Util;
import com.bm.ui.communication.DoctorDetailActivity;
import com.bm.ui.communication.DoctorDetailActivity_;
import com.obbedex.ui.main.MainActivity;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

/**
 * 支付成功页面
 * 
 */
@EActivity(R.layout.layout_act_buysucceed)
public class BuySucceedActivity extends BaseActivity implements View.OnClickListener {

	public static final String EXTRA_DATA = "data";

	/**
	 * Used as the extras key for the order type; callers put one of the three type strings below
	 * under it.
	 */
	public static final String ORDER_BUY_TYPE = "预约购买";

	public static final String EXTRA_DIAGNOSIS = "dianosis";
	public static final String PHONE_ORDER_TYPE = "电话预约";
	public static final String FREE_ORDER_TYPE = "义诊预约";
	public static final String SPECIAL_ORDER_TYPE = "特诊预约";

	@ViewById(R.id.tv_time_text)
	protected TextView timeView;
	@ViewById(R.id.tv_doctor_text)
	protected TextView doctorView;
	@ViewById(R.id.iv_check)
	protected Button checkButton;

	/**
	 * Non-null only when a diagnosis extra arrived, which is the only case onDestroy unregisters.
	 */
	private BroadcastReceiver receiver;
	private OrderEntity order;
	private DiagnosisInfo diagnosis;
	private String orderType;

	@AfterViews
	protected void initViews() {
		header.setHeaderTitle("预约购买");
		header.setBackOnClickLinstener(this);
		header.showBackButton();

		checkButton.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// When both extras are present, the diagnosis branch below runs later and its time and
			// doctor overwrite these.
			if (bundle.containsKey(EXTRA_DATA)) {
				header.setHeaderTitle("电话预约购买");
				order = (OrderEntity) bundle.getSerializable(EXTRA_DATA);
				if (order != null) {
					timeView.setText(TextUtils.isEmpty(order.getStartTime()) ? ""
							: order.getStartTime());
					doctorView
							.setText(TextUtils.isEmpty(order.getDoctorName()) ? ""
									: order.getDoctorName());
				}
			}
			// The type is read whether or not an order or a diagnosis came with it.
			if (bundle.containsKey(ORDER_BUY_TYPE)) {
				orderType = bundle.getString(ORDER_BUY_TYPE);
			}
			if (bundle.containsKey(EXTRA_DIAGNOSIS)) {
				if (bundle.containsKey(ORDER_BUY_TYPE)) {
					orderType = bundle.getString(ORDER_BUY_TYPE);
					if (!TextUtils.isEmpty(orderType)) {
						header.setHeaderTitle(orderType);
					}
				}
				diagnosis = (DiagnosisInfo) bundle
						.getSerializable(EXTRA_DIAGNOSIS);
				if (diagnosis != null) {
					timeView.setText(TextUtils.isEmpty(diagnosis.getTime()) ? ""
							: diagnosis.getTime());
					doctorView
							.setText(TextUtils.isEmpty(diagnosis.getName()) ? ""
									: diagnosis.getName());
				}
				// Listens for the same close action that this page broadcasts from both back
				// paths.
				receiver = new CloseActivityReceiver(this);
				try {
					IntentFilter filter = new IntentFilter(
							"com.mb.action.diagnosis.close");
					registerReceiver(receiver, filter);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			// Header back opens the booked doctor's details, broadcasts the close action, then
			// finishes.
			Doctor doctor = new Doctor();
			// The doctor id comes from the diagnosis first, then the order, and is otherwise null.
			doctor.setDoctorid(diagnosis != null ? diagnosis.getU_id() : order != null ? order.doctorid : null);
			Bundle data = new Bundle();
			data.putSerializable(DoctorDetailActivity.EXTRA_DOCTOR, doctor);
			startPage(DoctorDetailActivity_.class, data);
			sendBroadcast(new Intent("com.mb.action.diagnosis.close"));
			this.finish();
			break;

		case R.id.iv_check:

			// Routes by the type passed in the extras. A missing or unmatched type leaves this page
			// open.
			switch (Util.nullToEmpty(orderType)) {
			case PHONE_ORDER_TYPE:
				startPage(MyOrderActivity_.class);
				finish();
				break;
			case FREE_ORDER_TYPE:
				startPage(FreeOrderActivity_.class);
				finish();
				break;
			case SPECIAL_ORDER_TYPE:
				startPage(SpecialOrderActivity_.class);
				finish();
				break;
			default:
				break;
			}

			break;
		}
	}

	@Override
	protected void onDestroy() {
		if (receiver != null) {
			unregisterReceiver(receiver);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Consumes the back key: it opens the main page and broadcasts the close action
			// instead of the default back handling, without finishing this page.
			startPage(MainActivity.class);
			sendBroadcast(new Intent("com.mb.action.diagnosis.close"));
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}
}
