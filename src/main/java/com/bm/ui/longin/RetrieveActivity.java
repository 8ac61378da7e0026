/*
 * Password reset screen: the user enters a phone number and asks for a code by SMS or voice. A
 * background send first checks the number with the server, then generates the code locally and
 * sends it. The code is kept in sentCode and codePhone. On commit, the phone and password are
 * validated, and the typed code must match sentCode for the same phone before modifyPassword runs.
 * A 90-step countdown blocks resending, and an SMS receiver can fill in the code field. The phone
 * and password fields are written by the validators on the UI thread and read by the @Background
 * methods, so they act as shared state.
 */
package com.bm.ui.longin;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bm.callback2.TextCallback;
import com.bm.data.entity.UniResult;
import com.bm.receiver.SmsCodeReceiver;
import com.bm.ui.BaseActivity;
import com.bm.ui.communication.CountdownTimer;
import com.bm.data.typetoken.JsonParser3;
import com.bm.util.CommonUtils;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.zenvemex.ui.components.EditTextPlus;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@TargetApi(16)
@EActivity(R.layout.layout_act_retrieve)
public class RetrieveActivity extends BaseActivity implements View.OnClickListener, TextCallback, CountdownTimer.TickListener {

    // 验证码内容
    private String sentCode;
    /**
     * Phone the current sentCode was sent to. If the user edits the number after sending,
     * checkCodeMatches rejects the code.
     */
    private String codePhone;
    /**
     * Overwritten by every validatePhone call; sendVerifyCode, checkPhoneAvailable and
     * submitRetrieve read whatever it holds.
     */
    private String phone;
    /**
     * True from startCountdown until resetSendState runs; goToLogin only resets when it is false.
     */
    private boolean codeSending = false;
    /**
     * Set by validatePassword just before submitRetrieve reads it.
     */
    private String password;
    @ViewById(R.id.retrieve_phone)
    protected EditTextPlus phoneInput;
    // 短信验证码
    @ViewById(R.id.retrieve_code)
    protected EditTextPlus codeInput;
    // 密码
    @ViewById(R.id.retrieve_password)
    protected EditTextPlus passwordInput;
    // 短信获取验证码
    @ViewById
    protected Button sendButton;
    // 确认按钮

    @ViewById
    protected Button commitButton;
    @ViewById(R.id.tv_tick_hiden)
    protected TextView countdownText;
    @ViewById
    protected Button voiceButton;
    /**
     * Created in setupViews; startCountdown configures and starts it with this activity as tick
     * listener.
     */
    private CountdownTimer countdownTimer;
    /**
     * Built in initialize with this activity as its callback; it is released in both finish and
     * onDestroy.
     */
    private BroadcastReceiver smsReceiver;

    @AfterViews
    protected void initialize() {
        // The receiver must exist before registerSmsReceiver runs, because registering with a null
        // receiver would fail.
        smsReceiver = new SmsCodeReceiver(this);
        setupViews();
        registerSmsReceiver();
    }

    private void setupViews() {
        header.setHeaderTitle(R.string.retrievepassword);
        header.setRightButtonText(R.string.submit);
        header.setBackOnClickLinstener(this);
        header.setRightBtnOnClicklistener(this);
        header.showFuncButton();
        phoneInput.setInputType(InputType.TYPE_CLASS_PHONE);
        phoneInput.setIconVisibility(View.GONE);
        phoneInput.hideDivider();

        codeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        codeInput.hideDivider();
        codeInput.setIconVisibility(View.GONE);

        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setPassword(true);
        passwordInput.setIconVisibility(View.GONE);
        passwordInput.hideDivider();

        phoneInput.setBackgroundColor(Color.TRANSPARENT);
        codeInput.setBackgroundColor(Color.TRANSPARENT);
        passwordInput.setBackgroundColor(Color.TRANSPARENT);

        sendButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        voiceButton.setOnClickListener(this);

        countdownTimer = new CountdownTimer();
        // Every touch on the countdown label is consumed while it is shown in front.
        countdownText.setOnTouchListener(new TouchBlockListener(this));
    }

    // 注册短信监听广播
    private void registerSmsReceiver() {
        // A failed registration is only printed, so the code just isn't auto-filled and the screen
        // keeps working.
        try {
            IntentFilter receiverFilter = new IntentFilter(
                    "android.provider.Telephony.SMS_RECEIVED");

            registerReceiver(smsReceiver, receiverFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void finish() {
        Util.unregisterReceiverQuietly(this, smsReceiver);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        Util.unregisterReceiverQuietly(this, smsReceiver);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;
            case R.id.btnSendCodeSms:
                Logger.verbose("send Sms");
                // The phone is validated before the network check, so an invalid number shows its
                // own message first.
                if (validatePhone() && Util.checkNetwork(this))
                    sendVerifyCode(CodeType.SMS);
                break;
            case R.id.btnSendCodeVoice:
                Logger.verbose("send Voice");
                if (validatePhone() && Util.checkNetwork(this))
                    sendVerifyCode(CodeType.VOICE);
                break;
            case R.id.baseheader_func:
            case R.id.btnCommit:
                // validateInputs also refreshes the phone field, which checkCodeMatches then
                // compares with codePhone.
                boolean valid = validateInputs();
                if (valid && checkCodeMatches())
                    submitRetrieve();
                break;

        }
    }

    /**
     * Checks the typed code against the locally generated one. For example, a code sent to number
     * A and submitted while the field holds B fails even when the digits match. With no code sent
     * yet, it asks the user to fetch one first.
     */
    private boolean checkCodeMatches() {
        boolean valid = false;

        String inputCode = Util.getTrimmedTextPlus(codeInput).trim();

        if (Util.isNullString(sentCode)) {
            showMessage("请先获取验证码");
        } else if (sentCode.equals(inputCode) && phone.equals(codePhone)) {
            valid = true;
        } else
            showMessage("验证码错误");

        return valid;
    }

    @UiThread
    protected void resetSendState() {
        countdownTimer.stop();
        countdownTimer.setListener(null);
        sendButton.setEnabled(true);
        countdownText.setText("");
        countdownText.setVisibility(View.GONE);
        codeSending = false;
    }

    /**
     * Short-circuits, so a bad phone number hides any password error.
     */
    private boolean validateInputs() {
        return validatePhone() && validatePassword();
    }

    /**
     * Trimmed length must be 6 to 16 inclusive: "abcde" (5) is rejected and a 16-character
     * password passes.
     */
    private boolean validatePassword() {
        boolean valid = false;
        password = Util.getTrimmedTextPlus(passwordInput).trim();
        if (TextUtils.isEmpty(password)) {
            showMessage("密码不能为空");
        } else if (password.length() < 6 || password.length() > 16) {
            showMessage("密码长度为6-16位");
        } else {
            valid = true;
        }

        return valid;
    }

    private boolean validatePhone() {
        boolean valid = false;
        phone = Util.getTrimmedTextPlus(phoneInput).trim();
        if (TextUtils.isEmpty(phone))
            showMessage("手机号不能为空");
        else if (!Util.isMobileNumber(phone))
            showMessage("手机号格式有误");
        else
            valid = true;

        return valid;
    }

    /**
     * Runs on the background thread. It succeeds only when checkUnique returns JSON whose code is
     * 201; any other code shows the server's message. An empty reply, the server connection error
     * text or a parse exception all show the network error.
     */
    protected boolean checkPhoneAvailable() {
        boolean ok = false;
        String response = dataStore.checkUnique(phone);
        if (!Util.isNullString(response) && !response.contains("服务器连接错误，请稍候重试")) {
            try {
                JsonParser3 jsonParser = new JsonParser3();
                UniResult<Object> result = jsonParser.parse(response);
                switch (result.getCode()) {
                    case 201:
                        ok = true;
                        break;
                    default:
                        showMessageOnUi(result.getMessage());
                }
            } catch (Exception e) {
                e.printStackTrace();
                showMessageOnUi(getString(R.string.err_network));
            }
        } else
            showMessageOnUi(getString(R.string.err_network));
        return ok;
    }

    @Background
    protected void submitRetrieve() {
        disableButtons();
        String response = dataStore.modifyPassword(phone, password);
        enableButtons();
        if (!TextUtils.isEmpty(response) && !response.contains("服务器连接错误，请稍候重试")) {
            JsonParser3 jsonParser = new JsonParser3();
            UniResult<Object> result = jsonParser.parse(response);
            if (result != null && 601 == result.getCode()) {
                // 重置成功
                showMessageResOnUi(R.string.tip_password_retrieve_ok);
                // Saves the phone for the login screen and clears any stored password, which no
                // longer matches.
                saveAccount();
                goToLogin();
            } else {
                // 密码重置失败
                showMessageResOnUi(R.string.tip_password_retrieve_fail);
            }
        } else {
            showMessageResOnUi(R.string.err_network);
        }
    }

    /**
     * Called from the background thread, so resetSendState is posted to the UI thread. The
     * forget_password extra tells LoginAndRegActivity_ where the user came from.
     */
    protected void goToLogin() {
        if (!codeSending)
            resetSendState();
        Intent intent = new Intent();
        intent.setClass(RetrieveActivity.this, LoginAndRegActivity_.class);
        intent.putExtra("forget_password", true);
        startActivity(intent);
    }

    /**
     * commit writes synchronously, so the values are stored before the login screen starts.
     */
    public void saveAccount() {
        SharedPreferences.Editor editor = userPrefs.edit();
        editor.putString("USERPHONE", phone);
        editor.putString("USERPWD", null);
        editor.commit();
    }

    @Background
    protected void sendVerifyCode(CodeType codeType) {
        String target = phone;
        // Posted before the server check, so resending is blocked at once; if the check fails,
        // resetSendState is queued after it and undoes it.
        startCountdown();
        boolean phoneAvailable = checkPhoneAvailable();
        if (phoneAvailable) {
            // The code exists only in memory, so leaving the screen loses it and a new code must
            // be requested.
            sentCode = Util.generateRandomCode();
            codePhone = target;
            // 调用远程验证码获取接口
            String response = null;
            switch (codeType) {
                case SMS:
                    response = dataStore.sendSms(target, sentCode);
                    break;
                case VOICE:
                    response = dataStore.sendVoiceCode(target, sentCode);
                    break;
                default:
                    break;
            }
            // Shown once the send call returns; the response itself is only logged.
            showMessageOnUi("发送成功");
            Logger.verbose("发送验证码返回:" + response);
        } else
            resetSendState();
        onCodeSendEnd();
    }

    @Override
    public void accept(String text) {
        codeInput.setText(Util.isNullString(text) ? "" : text);
    }

    @Override
    public void onTick(long m) {
        if (m > 0)
            showCountdown(m);
        else
            resetSendState();
    }

    @UiThread
    protected void showCountdown(long m) {
        // Fills the resendAfterX format with the count as a string, e.g. 42 becomes "42".
        countdownText.setText(String.format(getString(R.string.resendAfterX), "" + m));
    }

    @UiThread
    protected void onCodeSendEnd() {

    }

    @UiThread
    protected void startCountdown() {
        countdownText.setVisibility(View.VISIBLE);
        countdownText.bringToFront();
        sendButton.setEnabled(false);
        countdownTimer.configure(90, -1);
        countdownTimer.setListener(this);
        countdownTimer.start();
        codeSending = true;
    }

    @UiThread
    protected void showMessageResOnUi(int id) {
        showMessageRes(id);
    }

    @UiThread
    protected void showMessageOnUi(String s) {
        showMessage(s);
    }

    @UiThread
    protected void disableButtons() {
        voiceButton.setEnabled(false);
        baseContainer.setEnabled(false);
    }

    @UiThread
    protected void enableButtons() {
        voiceButton.setEnabled(true);
        baseContainer.setEnabled(true);
    }

    /**
     * Chooses whether sendVerifyCode calls sendSms or sendVoiceCode.
     */
    enum CodeType {
        SMS, VOICE
    }
}
