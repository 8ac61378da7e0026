/*
 * Shows one order passed in the launching intent, fills its detail views, and drives a status
 * label and a call button from a numeric order status. After binding, handleStatus picks the icon,
 * the label and the button visibility. Status 0 also starts a local countdown to the appointment
 * and asks the server, off the UI thread, for a newer status. Pressing the call button repeats
 * that server request and places a call request only if the server answers 601, then reports the
 * outcome as a toast. The countdown logic shares the startTime and countdown fields, and the
 * timer's listener is cleared when the page finishes.
 */
package com.zenvemex.ui.pay;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.data.entity.OrderEntity;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.JsonParser2;
import com.bm.remote.Encoder;
import com.bm.ui.BaseActivity;
import com.bm.ui.communication.CountdownTimer;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_orderdetail)
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener, CountdownTimer.TickListener {
	/**
	 * Intent extra key under which the caller passes the Serializable OrderEntity that initViews
	 * reads.
	 */
	public static final String EXTRA_DATA = "data";
	public static final String EXTRA_STATUS_TEXT = "status_text";
	private static final long TEN_MINUTES = 600000L;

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

	@ViewById(R.id.order_desc)
	protected TextView descView;

	@ViewById
	protected Button callButton;

	@ViewById
	protected TextView statusView;

	private OrderEntity order;

	/**
	 * Parsed appointment start; it stays null if parsing fails, and then startCountdown returns
	 * without starting a timer.
	 */
	private Date startTime;

	/**
	 * Created in initViews, then stopped and restarted by bindOrder, startCountdown and
	 * resetCountdown.
	 */
	private CountdownTimer countdown;

	@AfterViews
	protected void initViews() {
		header.setHeaderTitle(R.string.orderdetail);
		header.setBackOnClickLinstener(this);
		header.showBackButton();
		Bundle extras = getIntent().getExtras();
		if (extras != null && extras.containsKey(EXTRA_DATA)) {
			order = (OrderEntity) extras.getSerializable(EXTRA_DATA);
		}
		// The timer must exist before bindOrder runs, because bindOrder stops it and sets its
		// listener.
		countdown = new CountdownTimer();
		bindOrder();
	}

	private void bindOrder() {
		// Without an order extra nothing is bound, and the views keep their layout defaults.
		if (order != null) {
			doctorView.setText(Util.nullToEmpty(order.getDoctorName()));
			hospitalView.setText(Util.nullToEmpty(order.getHospitalName()));
			createTimeView.setText(Util.nullToEmpty(order.getPayTime()));
			try {
				// A parse failure leaves startTime at its previous value (null on the first bind)
				// and skips the time line; the rest of the binding still runs.
				startTime = TimeUtils.parseDateTime(order.getStartTime());
				timeView.setText(TimeUtils.formatDate(startTime) + " " + TimeUtils.getWeekdayName(this, startTime) + " "
						+ TimeUtils.formatHourMinute(startTime));
			} catch (Exception e) {
				e.printStackTrace();
			}
			descView.setText(Util.nullToEmpty(order.getOrderDesc()));

			orderNumView.setText(Util.nullToEmpty(order.getId()));
			String price = order.getPrice();
			// A null or empty price is shown as 0 in the formatted price string.
			if (TextUtils.isEmpty(price)) {
				price = "0";
			}
			priceView.setText(String.format(getString(R.string.x_fubi), price));
			telView.setText(Util.nullToEmpty(order.getReservePhone()));
			callButton.setOnClickListener(this);
			// Stops any timer left from an earlier bind before handleStatus may start a new one.
			countdown.stop();
			countdown.setListener(this);
			// A missing or non-numeric status falls back to 0, which takes the
			// countdown-and-refresh branch.
			int orderStatus = 0;
			try {
				orderStatus = Integer.parseInt(order.getOrderStatus());
			} catch (Exception e) {
			}
			handleStatus(orderStatus);

		}

	}

	private void handleStatus(int orderStatus) {
		switch (orderStatus) {
		case 1:
			showStatusIcon(R.drawable.icon_user_right, "服务结束");
			setCallVisibility(View.GONE);
			break;
		case 2:
			setCallVisibility(View.GONE);
			showStatusIcon(R.drawable.icon_user_wrong, "订单未完成");
			break;
		case 0:
			showStatusIcon(-1, null);
			// Offset 0 counts down to the order's own start time, as read against the device
			// clock.
			startCountdown(startTime, 0);
			setCallVisibility(View.GONE);
			// When offline the server check is skipped, and the local countdown is the only status
			// shown.
			if (Util.checkNetwork(this)) {
				refreshStatus(false);
			}
			break;
		case 601:
			setCallVisibility(View.VISIBLE);
			showStatusIcon(-1, null);
			break;
		case 603:
			setCallVisibility(View.GONE);
			showStatusIcon(-1, null);
			break;

		case 605:
			setCallVisibility(View.GONE);
			showStatusIcon(R.drawable.icon_user_wrong, "订单未完成");
			break;
		default:
			break;
		}
	}

	/**
	 * Runs on a background thread and asks the data store for the appointment state. With call
	 * true, a 601 answer places the call instead of updating the screen. 603 and 605 update the
	 * status, and any other result, or one that fails to parse, shows a failure toast. An empty
	 * response shows no toast at all.
	 */
	@Background
	protected void refreshStatus(boolean call) {
		String reqResult = dataStore.startAppointment(order.getId());

		if (!Util.isNullString(reqResult)) {
			JsonParser2 jsonParser2 = new JsonParser2();
			UniResult result = jsonParser2.parse(reqResult);
			if (result != null) {
				switch (result.code) {
				case 601: {
					if (call) {
						callDoctor();
					} else {
						handleStatus(result.code);
					}
					return;
				}
				case 603:
					handleStatus(result.code);
					return;

				case 605: {
					handleStatus(result.code);
					return;
				}
				default:
					break;
				}
			}
			showToast("刷新订单状态失败，请稍候重试...");
		}
	}

	@UiThread
	protected void showStatusIcon(int ress, String text) {
		System.out.println("setInfoDrawable:" + ress + "   text:" + text);
		// -1 means no icon; any other value must be a drawable resource id.
		if (ress == -1) {
			statusView.setCompoundDrawables(null, null, null, null);
		} else {
			Drawable d = getResources().getDrawable(ress);
			// setCompoundDrawables needs explicit bounds, so the icon is sized to 15 dp square and
			// placed on the left.
			d.setBounds(0, 0, Util.dpToPxScaled(this, 15), Util.dpToPxScaled(this, 15));
			statusView.setCompoundDrawables(d, null, null, null);
		}
		statusView.setText(Util.nullToEmpty(text));
	}

	@UiThread
	protected void setCallVisibility(int visibility) {
		if (callButton.getVisibility() != visibility) {
			callButton.setVisibility(visibility);
		}
	}

	/**
	 * Uses the first map of a server response and counts down by the gap between its start_time
	 * and server_time, measured from the device's current time, so the device clock's absolute
	 * value does not move the target. An empty list or empty map returns without any change; both
	 * values must be present as Doubles.
	 */
	@UiThread
	protected void startServerCountdown(List<Map<String, Object>> response) {
		if (Util.isCollectionEmpty(response)) {
			return;
		}
		Map<String, Object> data = response.get(0);
		if (Util.isMapEmpty(data)) {
			return;
		}

		Double serverTime = (Double) data.get("server_time");

		Double startTime = (Double) data.get("start_time");
		// The cast applies before the multiplication, so the seconds are truncated first: start
		// 1000.7 and server 940.2 give 60.5, then 60, then 60000 ms.
		long offset = (long) (startTime - serverTime) * 1000;
		startCountdown(new Date(), offset);
	}

	@UiThread
	protected void startCountdown(Date date, long offset) {
		if (date == null) {
			return;
		}
		Date now = new Date();
		long count = date.getTime() + offset;
		Logger.verbose("offset:" + offset);
		Logger.verbose("time:" + TimeUtils.formatDateTime(date));
		if (count > now.getTime()) {
			Logger.verbose(SystemClock.elapsedRealtime() + "");
			Logger.verbose(new Date().getTime() + "");
			if (countdown.isRunning()) {
				countdown.stop();
			}
			countdown.configure((count - now.getTime()) / 1000, -1);
			countdown.setListener(this);
			countdown.start();
		}

	}

	@UiThread
	protected void showCountdown(long timesp) {
		// The tick value is treated as seconds and multiplied back to milliseconds for formatting.
		statusView.setText("距预约:" + TimeUtils.formatDuration(timesp * 1000));
		setCallVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;

		case R.id.btnCall:
			refreshStatus(true);
			break;

		default:
			break;
		}

	}

	@UiThread
	protected void callDoctor() {
		// Only a non-empty, digits-only doctor number is sent, and the user's own phone is passed
		// as both the contact and the caller id.
		String doctorPhone = order.getDoctorPhone();
		if (!Util.isNullString(doctorPhone) && TextUtils.isDigitsOnly(doctorPhone)) {
			placeCall(getUserPhone(), doctorPhone, getUserPhone(), doctorPhone, order.getId());
		} else {
			showMessage("不是有效的电话号码");
		}
	}

	@Background
	protected void placeCall(String contact, String phoneNumber, String callerId,
			String doctorPhone, String orderid) {// 回拨
		// The button is disabled while the request is encoded and enabled again before the
		// response is parsed.
		setCallEnabled(false);
		Encoder encoder = new Encoder();
		String json = encoder.encodeCallRequest(getUserInfo().getSubAccountid(), getUserInfo().getSubToken(), contact, phoneNumber,
				callerId,
				doctorPhone, null, orderid, null, null);
		setCallEnabled(true);
		JsonParser2 jsonParser = new JsonParser2();
		@SuppressWarnings("unchecked")
		Map<String, Object> response = (Map<String, Object>) jsonParser.parse(json, true);
		Logger.verbose("callback_result:" + Util.toJson(response));
		if (response != null && response.containsKey("statusCode")) {
			// Only a statusCode whose text parses to 0 counts as success; a null response or a
			// missing key shows the failure toast.
			if (Integer.parseInt("" + response.get("statusCode")) == 0) {
				showToast("呼叫成功");
			} else {
				showToast("呼叫失败");
			}
		} else {
			showToast("呼叫失败");
		}

	}

	@UiThread
	protected void setCallEnabled(boolean enabled) {
		callButton.setEnabled(enabled);
	}

	@UiThread
	protected void showToast(String msg) {
		showMessage(msg);
	}

	@UiThread
	protected void handleStatusCode(int status) {
		showMessageRes(status);
	}

	@Override
	public void onTick(long millisecond) {
		if (millisecond > 0) {
			showCountdown(millisecond);
		} else {
			resetCountdown();
		}

	}

	@UiThread
	protected void resetCountdown() {
		countdown.stop();
		countdown.setListener(null);
		setCallVisibility(View.VISIBLE);
		showStatusIcon(-1, null);
	}

	@Override
	public void finish() {
		super.finish();
		// Runs after super.finish so that a running timer stops and no longer calls back into this
		// activity.
		resetCountdown();
	}

}
