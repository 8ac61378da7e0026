/*
 * Shows one diagnosis appointment order, passed in as a Serializable extra, and lets the user
 * cancel it while it is still pending. initViews fills the text fields, and bindStatus derives the
 * status line and the cancel button's visibility from u_check and d_check. A cancel tap disables
 * the button and runs cancelOrder in the background. The server's answer returns through
 * onCancelResult on the UI thread, which re-enables the button; on success it also marks the order
 * locally and posts an EventBus event.
 */
package com.zenvemex.ui.pay;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.data.entity.DiagnosisEntity;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.event.RefreshOrderEvent;
import com.bm.data.typetoken.JsonParser3;
import com.bm.ui.BaseActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;

import de.greenrobot.event.EventBus;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

/**
 * 义诊、特诊预约的订单详情；未确认就诊的预约可以取消。
 */
@EActivity(R.layout.layout_act_diagnosisorderdetail)
public class DiagnosisOrderDetailActivity extends BaseActivity implements View.OnClickListener {
	public static final String EXTRA_DATA = "data";
	/**
	 * The same string is both the extra key for a custom title and the default title used when
	 * that key is absent.
	 */
	public static final String EXTRA_TITLE = "预约详情";
	/** u_check 为 20：用户已取消 */
	private static final String USER_CANCELLED = "20";

	@ViewById(R.id.order_num)
	protected TextView orderNumView;
	@ViewById(R.id.order_createtime)
	protected TextView createTimeView;
	@ViewById(R.id.order_doctor)
	protected TextView doctorView;
	@ViewById(R.id.order_hospital)
	protected TextView hospitalView;
	@ViewById(R.id.order_time)
	protected TextView timeView;
	@ViewById(R.id.order_price)
	protected TextView priceView;
	@ViewById(R.id.order_tel)
	protected TextView telView;
	@ViewById(R.id.tvInfo)
	protected TextView statusView;
	@ViewById(R.id.btnCancel)
	protected Button cancelButton;

	/**
	 * Stays null when the data extra is missing; the fields are then left unfilled and onClick
	 * ignores the cancel button.
	 */
	private DiagnosisEntity order;

	@AfterViews
	protected void initViews() {
		Bundle extras = getIntent().getExtras();
		header.setHeaderTitle(extras != null && extras.containsKey(EXTRA_TITLE) ? extras.getString(EXTRA_TITLE)
				: EXTRA_TITLE);
		header.setBackOnClickLinstener(this);
		header.showBackButton();
		cancelButton.setOnClickListener(this);
		if (extras != null && extras.containsKey(EXTRA_DATA)) {
			order = (DiagnosisEntity) extras.getSerializable(EXTRA_DATA);
		}
		if (order != null) {
			orderNumView.setText(Util.nullToEmpty(order.getOrder_id()));
			createTimeView.setText(Util.nullToEmpty(order.getCreatedatetime()));
			doctorView.setText(Util.nullToEmpty(order.getDroctorname()));
			hospitalView.setText(Util.nullToEmpty(order.getDoctorhospital()));
			timeView.setText(Util.nullToEmpty(order.getTime()));
			priceView.setText(String.format(getString(R.string.x_fubi),
					Util.isNullString(order.getPaypoint()) ? "0" : order.getPaypoint()));
			telView.setText(Util.nullToEmpty(order.getAccout_moblie()));
			bindStatus();
		}
	}

	/**
	 * The checks run in priority order, so an order with u_check "20" and d_check "1" shows as
	 * cancelled. Only the pending case shows the cancel button. Requires order to be non-null.
	 */
	private void bindStatus() {
		if (USER_CANCELLED.equals(order.getU_check())) {
			showStatusIcon(R.drawable.icon_user_wrong, "已取消");
			setCancelVisibility(View.GONE);
		} else if ("1".equals(order.getD_check())) {
			showStatusIcon(R.drawable.icon_user_right, "已确认就诊");
			setCancelVisibility(View.GONE);
		} else {
			showStatusIcon(-1, "待确认");
			setCancelVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.btnCancel:
			if (order != null && Util.checkNetwork(this)) {
				// The button stays disabled until onCancelResult runs, so repeated taps cannot
				// send a second request while one is in flight.
				cancelButton.setEnabled(false);
				cancelOrder();
			}
			break;
		default:
			break;
		}
	}

	@Background
	protected void cancelOrder() {
		String response = dataStore.modifyOrder(order.getOrder_id());
		// An empty response, or a null parse result, becomes -1 after a network error toast.
		UniResult<Object> result = Util.isNullString(response) ? null : new JsonParser3().parse(response);
		if (result == null) {
			showToast(getString(R.string.err_network));
			onCancelResult(-1);
		} else {
			onCancelResult(result.code);
		}
	}

	@UiThread
	protected void onCancelResult(int code) {
		cancelButton.setEnabled(true);
		// 601 is the only success code here. The local u_check is set to the cancelled value so
		// that bindStatus hides the button, and a RefreshOrderEvent is posted for subscribers. For
		// -1 no second message is shown, because cancelOrder has already shown the network error.
		if (601 == code) {
			order.setU_check(USER_CANCELLED);
			bindStatus();
			EventBus.getDefault().post(new RefreshOrderEvent());
			showMessage("预约已取消");
		} else if (code != -1) {
			showMessage("取消预约失败");
		}
	}

	@UiThread
	protected void showStatusIcon(int res, String text) {
		// -1 means no icon. Any other drawable first gets 15dp square bounds, because
		// setCompoundDrawables draws with the bounds already set on the drawable.
		if (res == -1) {
			statusView.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable d = getResources().getDrawable(res);
			d.setBounds(0, 0, Util.dpToPxScaled(this, 15), Util.dpToPxScaled(this, 15));
			statusView.setCompoundDrawables(d, null, null, null);
		}
		statusView.setText(Util.nullToEmpty(text));
	}

	@UiThread
	protected void setCancelVisibility(int visibility) {
		cancelButton.setVisibility(visibility);
	}

	@UiThread
	protected void showToast(String message) {
		showMessage(message);
	}
}
