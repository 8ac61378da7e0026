/*
 * First registration screen: the user enters phone and password, requests a verification code by
 * SMS or voice, then submits. A code is generated locally, sent through dataStore and remembered
 * together with the phone it went to; submission must match both. Work that calls the server runs
 * in @Background methods, which reach the views only through @UiThread methods such as
 * showMessageOnUi, startCountdown and resetCountdown. The counting flag ties the countdown to
 * which send buttons may be enabled, and the protocol checkbox gates every input. Receivers for a
 * close action and incoming SMS are registered after the views are bound and unregistered in
 * finish and onDestroy.
 */
package com.bm.ui.longin;

import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.bm.data.typetoken.JsonParser3;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.util.CommonUtils;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.zenvemex.ui.components.EditTextPlus;
import com.bm.ui.setting.ProtocolActivity_;
import com.bm.ui.BaseActivity;
import com.bm.ui.communication.CountdownTimer;
import com.bm.callback2.TextCallback;
import com.bm.receiver.RegisterCloseReceiver;
import com.bm.receiver.SmsCodeReceiver;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
@EActivity(R.layout.layout_act_reg_first)
public class RegFirstActivity extends BaseActivity implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, TextCallback, CountdownTimer.TickListener {

	@ViewById(R.id.reg_phone)
	protected EditTextPlus phoneInput;

	@ViewById(R.id.reg_code)
	protected EditTextPlus codeInput;

	@ViewById(R.id.btnSendCodeSms)
	protected Button smsButton;

	@ViewById(R.id.btnSendCodeVoice)
	protected Button voiceButton;

	@ViewById(R.id.btnViewProtocol)
	protected Button protocolButton;

	@ViewById(R.id.chk_protocol)
	protected CheckBox protocolCheckBox;

	@ViewById(R.id.tv_tick_hiden)
	protected TextView tickView;

	@ViewById(R.id.reg_password)
	protected EditTextPlus passwordInput;

	@ViewById(R.id.btnCommit)
	protected Button commitButton;

	/**
	 * Created in setupViews; it has this activity as listener only between startCountdown and
	 * resetCountdown.
	 */
	private CountdownTimer countdownTimer;

	/**
	 * finish unregisters each receiver and sets it to null.
	 */
	private BroadcastReceiver closeReceiver;
	private BroadcastReceiver smsReceiver;

	/**
	 * Set together in doRegisterWithOption; checkVerifyCode requires both to match, so a code sent
	 * to one number fails after the phone field is changed.
	 */
	private String verifyCode;
	private String codePhone;

	// 输入的手机号
	private String phone;

	/**
	 * Set by checkPassword and passed on to the second step in UserInfo.
	 */
	private String password;

	/**
	 * Chooses between dataStore.sendSms and dataStore.sendVoiceCode in doRegisterWithOption.
	 */
	enum CodeType {
		SMS, VOICE
	}

	/**
	 * True from startCountdown until resetCountdown; onCheckedChanged and startSecondStep read it.
	 */
	private boolean counting = false;

	@AfterViews
	protected void initViews() {
		// Both receivers must exist before registerReceivers, which registers these fields.
		closeReceiver = new RegisterCloseReceiver(this);
		smsReceiver = new SmsCodeReceiver(this);
		setupViews();
		registerReceivers();
	}

	private void setupViews() {

		header.setHeaderTitle(R.string.register);
		header.setRightButtonText(R.string.submit);
		// 注册监听
		header.setBackOnClickLinstener(this);
		header.setRightBtnOnClicklistener(this);
		header.showFuncButton();


		phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
		phoneInput.setIconVisibility(View.GONE);
		phoneInput.hideDivider();
		phoneInput.setHintTextSize(14);

		codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		codeInput.hideDivider();
		codeInput.setIconVisibility(View.GONE);
		codeInput.setHintTextSize(14);

		passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		passwordInput.setPassword(true);
		passwordInput.setIconVisibility(View.GONE);
		passwordInput.hideDivider();
		passwordInput.setHintTextSize(14);

		phoneInput.setBackgroundColor(Color.TRANSPARENT);
		codeInput.setBackgroundColor(Color.TRANSPARENT);
		passwordInput.setBackgroundColor(Color.TRANSPARENT);

		// 发送短信绑定监听
		smsButton.setOnClickListener(this);
		voiceButton.setOnClickListener(this);
		commitButton.setOnClickListener(this);
		protocolCheckBox.setOnCheckedChangeListener(this);

		protocolButton.setOnClickListener(this);
		protocolButton.setText(Html.fromHtml("<u>服务协议</u>"));

		countdownTimer = new CountdownTimer();
		tickView.setOnTouchListener(new TouchBlocker(this));
	}

	private void registerReceivers() {
		userPrefs = getSharedPreferences("USERSHARE",
				Context.MODE_PRIVATE);

		// Any exception is only printed; if the close receiver fails to register, the SMS receiver
		// is never registered either.
		try {

			IntentFilter ifCloseReceiver = new IntentFilter(
					"com.mb.action.register.close");

			registerReceiver(closeReceiver, ifCloseReceiver);

			IntentFilter ifSmsReceiver = new IntentFilter(
					"android.provider.Telephony.SMS_RECEIVED");

			registerReceiver(smsReceiver, ifSmsReceiver);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void finish() {
		Logger.verbose("Reg first finish");
		if (closeReceiver != null) {
			unregisterReceiver(closeReceiver);
			closeReceiver = null;

			Logger.verbose("first unregisterReceiver");
		}
		if (smsReceiver != null) {
			unregisterReceiver(smsReceiver);
			smsReceiver = null;
		}
		super.finish();
	}

	@Override
	protected void onDestroy() {
		// The quiet variant is used because finish may already have unregistered both receivers.
		Util.unregisterReceiverQuietly(this, closeReceiver);
		Util.unregisterReceiverQuietly(this, smsReceiver);
		super.onDestroy();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.btnSendCodeSms:
			Logger.verbose("send Sms");
			// Both send buttons validate the phone, which also stores it in phone, and check the
			// network before starting the background send.
			if (!checkPhone()) {
				break;
			}
			if (!Util.checkNetwork(this)) {
				break;
			}
			
			doRegisterWithOption(CodeType.SMS);
			break;
		case R.id.btnSendCodeVoice:
			Logger.verbose("send Voice");
			if (!checkPhone()) {
				break;
			}
			if (!Util.checkNetwork(this)) {
				break;
			}
			doRegisterWithOption(CodeType.VOICE);
			break;
		case R.id.baseheader_func:
		case R.id.btnCommit:
			// Order on submit: phone and password, then the code, then whether the header is busy;
			// any failure stops here.
			if (checkInputs()) {
				if (!checkVerifyCode()) {
					break;
				}


			// 提交信息
			if (header.isProcessing()) {
				break;
			}
			
				submitRegister();
			}
			break;

		case R.id.btnViewProtocol:
			startPage(ProtocolActivity_.class);

			break;
		}

	}

	/**
	 * 将倒计时视图从给定视图的位置以动画移动到自身位置
	 */

	private void animateTickTo(View view, boolean result) {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			tickView.setBackground(view.getBackground());
		} else {
			tickView.setBackgroundDrawable(view.getBackground());
		}
		// Both rects come from getLeft/getTop, which are relative to each view's parent, so the
		// movement lines up only when both views share a parent.
		Rect start = findTopView(view);
		Rect end = findTopView(tickView);
		System.out.println("start:" + start);
		System.out.println("end:" + end);
		System.out.println("tvTick:" + findTopView(tickView));

		ValueAnimator anim = ValueAnimator.ofObject(
				new RectEvaluator(RegFirstActivity.this), start, end);
		anim.addUpdateListener(new TickUpdateListener(this));
		anim.setDuration(800L);

		anim.setInterpolator(new OvershootInterpolator());
		anim.start();

	}

	/**
	 * 返回一个View坐在的内框的左上和右下坐标
	 * 
	 * @param v
	 * @return
	 */

	private Rect findTopView(View v) {
		return new Rect(v.getLeft(), v.getTop(), v.getRight(), v.getBottom());
	}

	/**
	 * 验证码验证
	 * 
	 * @return
	 */
	private boolean checkVerifyCode() {
		// Without a sent code it asks the user to fetch one; otherwise the trimmed input must
		// equal verifyCode and phone must equal codePhone.
		boolean result = false;

		String vCode = Util.getTrimmedTextPlus(codeInput).trim();

		if (Util.isNullString(verifyCode)) {
			showMessage("请先获取验证码");
		} else if (verifyCode.equals(vCode) && phone.equals(codePhone)) {
			result = true;
		} else {
			// 验证码错误
			showMessage("验证码错误");
		}

		return result;
	}

	/**
	 * start the register activity
	 */
	@UiThread
	protected void startSecondStep() {
		// When no countdown is running it calls resetCountdown, then opens RegSecondActivity_ with
		// phone and password in a UserInfo under "flag_userinfo".
		if (!counting) {
			resetCountdown();
		}

		Bundle bundle = new Bundle();

		UserInfo userInfo = new UserInfo();
		userInfo.setUsermobile(phone);
		userInfo.setPassword(password);

		bundle.putSerializable("flag_userinfo", userInfo);

		startPage(RegSecondActivity_.class, bundle);
	}

	@UiThread
	protected void resetCountdown() {
		// The listener is detached so later ticks no longer reach this activity; only smsButton is
		// re-enabled, matching startCountdown, which disables only it.
		countdownTimer.stop();
		countdownTimer.setListener(null);

		smsButton.setEnabled(true);

		tickView.setText("");
		tickView.setVisibility(View.GONE);

		counting = false;
	}

	/***
	 * 手机号验证， 密码验证
	 * 
	 * @return
	 */
	private boolean checkInputs() {

		boolean result = false;

		// Single & runs both checks, so both fields are refreshed and both messages can appear: an
		// empty phone and a 3-character password show two messages and return false.
		result = checkPhone() & checkPassword();

		return result;
	}

	private boolean checkPassword() {

		boolean result = false;

		password = Util.getTrimmedTextPlus(passwordInput).trim();

		if (TextUtils.isEmpty(password)) {
			showMessage("密码不能为空");
		} else if (password.length() < 6
				|| password.length() > 16) {
			showMessage("密码长度为6-16位");
		} else {
			result = true;
		}

		return result;
	}

	/**
	 * 检查手机
	 * 
	 * @return
	 */
	private boolean checkPhone() {
		boolean result = false;

		phone = Util.getTrimmedTextPlus(phoneInput).trim();

		if (TextUtils.isEmpty(phone)) {
			showMessage("手机号不能为空");
		} else if (!Util.isMobileNumber(phone)) {
			showMessage("手机号格式有误");
		} else {
			result = true;
		}

		return result;
	}

	protected boolean checkPhoneRegistered() {
		// Runs a blocking server call, so it is used only from the background methods and reports
		// through showMessageOnUi. An empty reply or the server error text gives the network
		// error; code 601 means the phone may register; other codes show the server message; a
		// parse failure gives the network error.
		boolean result = false;

		String jsonString = dataStore.checkUnique(phone);

		if (Util.isNullString(jsonString)
				|| jsonString.contains("服务器连接错误，请稍候重试")) {
			showMessageOnUi(getString(R.string.err_network));
			// 网络连接错误
			
		} else {
			try {

				UniResult uniResult = new JsonParser3().parse(jsonString);

				switch (uniResult.code) {
				case 601:

					result = true;

					break;

				default:
					showMessageOnUi(uniResult.getMessage());
					break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				showMessageOnUi(getString(R.string.err_network));
			}
		}
		return result;
	}

	@Background
	protected void submitRegister() {
		// Commit and container stay disabled for the duration of the server check and are
		// re-enabled on both outcomes.
		disableButtons();

		boolean canResgiter = false;
		canResgiter = checkPhoneRegistered();
		if (canResgiter) {
			startSecondStep();
			enableButtons(); 
		} else {
			enableButtons();
		}
	}

	@Background
	protected void doRegisterWithOption(CodeType codeType) {

		// The countdown starts before the server check, so the send button is disabled at once;
		// when the check fails resetCountdown re-enables it.
		startCountdown();
		boolean isNormal = false;
		isNormal = checkPhoneRegistered();
		if (isNormal) {

			// The code is remembered with the phone it goes to before sending, so checkVerifyCode
			// compares against this pair.
			verifyCode = Util.generateRandomCode();
			codePhone = phone;
			String jsonString = null;
			switch (codeType) {
			case SMS:
				jsonString = dataStore.sendSms(phone, verifyCode);
				break;
			case VOICE:
				jsonString = dataStore.sendVoiceCode(phone, verifyCode);
				break;
			}
			showMessageOnUi("发送成功");

			Logger.verbose("发送验证码返回:" + jsonString);

			onSendCodeEnd();
		} else {
			onSendCodeEnd();
			resetCountdown();
		}

	}

	@Override
	public void onTick(long millisUntilFinished) {
		// A positive remaining value is displayed; zero or less ends the countdown through
		// resetCountdown.
		if (millisUntilFinished > 0) {
			showCountdown(millisUntilFinished);
		} else {
			resetCountdown();
		}

	}

	@UiThread
	protected void showCountdown(long time) {
		// The value is passed to the resendAfterX format as a string, so 45 becomes the argument
		// "45".
		tickView.setText(String.format(getString(R.string.resendAfterX), time
				+ ""));
	}

	@UiThread
	protected void onSendCodeEnd() {
	}

	@UiThread
	protected void startCountdown() {
		// tickView is shown and raised above its siblings, smsButton disabled, the timer started
		// with this activity as listener, and counting set last.
		tickView.setVisibility(View.VISIBLE);
		tickView.bringToFront();

		smsButton.setEnabled(false);
		countdownTimer.configure(90L, -1L);
		countdownTimer.setListener(this);
		countdownTimer.start();

		counting = true;
	}

	@UiThread
	protected void showToast(int vId) {
		showMessageRes(vId);
	}

	@UiThread
	protected void showMessageOnUi(String vCode) {
		showMessage(vCode);
	}

	@UiThread
	protected void disableButtons() {
		commitButton.setEnabled(false);
		baseContainer.setEnabled(false);
	}

	@UiThread
	protected void enableButtons() {
		commitButton.setEnabled(true);
		baseContainer.setEnabled(true);

	}

	@Override
	public void accept(String t) {

		// Text that Util.isNullString flags is written as an empty string, clearing the code
		// field.
		t = Util.isNullString(t) ? "" : t;
		codeInput.setText(t);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The protocol checkbox gates all inputs; when checked, the send buttons come back only if
		// no countdown is running, so checking it mid-countdown cannot allow an early resend.
		if (isChecked) {
			codeInput.setEnabled(true);
			passwordInput.setEnabled(true);
			phoneInput.setEnabled(true);
			commitButton.setEnabled(true);
			if (!counting){
				smsButton.setEnabled(true);
				voiceButton.setEnabled(true);
			}
		} else {
			codeInput.setEnabled(false);
			passwordInput.setEnabled(false);
			phoneInput.setEnabled(false);
			commitButton.setEnabled(false);
			smsButton.setEnabled(false);
			voiceButton.setEnabled(false);
		}
	}

}
