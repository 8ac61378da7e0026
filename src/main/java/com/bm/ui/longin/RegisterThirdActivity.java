/*
 * Collects the last registration details (real name, due date, height and pre-pregnancy weight)
 * through dialogs, then sends them with the mobile number and password carried in the launching
 * intent to create the account. initViews must run first: it rejects an intent without a usable
 * UserInfo, listens for the register close broadcast, binds CommunicationService and registers on
 * the event bus, and finish or onDestroy undo those steps. The register button validates the four
 * fields, and registerInBackground sends them off the UI thread; on success it stores login prefs
 * and opens the next page. A separate login path, loginInBackground, connects the communication
 * service and ends in onEventMainThread, which opens MainActivity or falls back to the login
 * screen and broadcasts close.
 */
package com.bm.ui.longin;

import android.util.Log;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bm.data.typetoken.FriendParser;
import com.bm.data.entity.LoginEvent;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.receiver.RegisterCloseReceiver;
import com.bm.util.TimeUtils;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.bm.service.CommunicationService;
import com.bm.ui.BaseActivity;
import com.zenvemex.ui.components.DefaultHeader;
import com.obbedex.ui.main.MainActivity;
import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 注册完善个人信息
 */
@EActivity(R.layout.layout_act_reg_third)
public class RegisterThirdActivity extends BaseActivity implements View.OnClickListener {
    /** 一星期的毫秒数 */
    private static final long WEEK_MILLIS = 7 * 24 * 3600 * 1000L;
    /** 预产期距今不能超过280天 */
    private static final long PREGNANCY_MAX_MILLIS = 280 * 24 * 3600 * 1000L;
    /**
     * Tag for the debug log written at the start of loginInBackground.
     */
    protected static final String LOG_TAG = "RegSecondActivity";
    /** Userinfo信息 */
    public static final String EXTRA_USERINFO = "flag_userinfo";

    /**
     * Read by loginInBackground, which treats a null value as a network failure instead of
     * connecting.
     */
    CommunicationService mCommunicationService;

    /** 接收用户的注册信息 */
    private UserInfo userinfo;

    /**
     * Non-null only while registered; finish sets it to null after unregistering so onDestroy does
     * not unregister a second time, which Android rejects with an IllegalArgumentException.
     */
    private BroadcastReceiver closeReceiver;

    /**
     * Shared by the register and login progress dialogs; each show replaces the reference, and the
     * hide paths dismiss whichever dialog is current.
     */
    private ProgressDialog progressDialog;

    /**
     * Created in initViews; loginInBackground writes the logged-in user's id through it, while
     * saveLoginPrefs uses its own local editor.
     */
    private SharedPreferences.Editor prefsEditor;

    /** 姓名的容器（父容器） */
    @ViewById(R.id.realname_container)
    protected View realnameContainer;
    /** 生日的容器（父容器） */
    @ViewById(R.id.childbirthday_container)
    protected View childbirthdayContainer;
    /** 身高的容器（父容器） */
    @ViewById(R.id.height_container)
    protected View heightContainer;
    /** 体重的容器（父容器） */
    @ViewById(R.id.weight_container)
    protected View weightContainer;

    /** 显示姓名的控件 */
    @ViewById(R.id.realname)
    protected TextView realnameText;
    /** 显示生日信息的控件 */
    @ViewById(R.id.childbirthday)
    protected TextView childbirthdayText;
    /** 显示身高的控件 */
    @ViewById(R.id.height)
    protected TextView heightText;
    /** 显示体重的控件 */
    @ViewById(R.id.weight)
    protected TextView weightText;

    /** 开始按钮，即注册按钮 */
    @ViewById(R.id.btnStart)
    protected Button startButton;

    /** 接收用户填写的部分注册信息 */
    String realName;
    /**
     * Like realName, these start null, and validateInput refuses registration until each is
     * non-empty and passes its range check; they are sent as-is in the registration pairs.
     */
    String height;
    String weight;
    String dueDate;

    /** 显示用户填写昵称控件 */
    EditText nicknameInput;
    /** 显示用户填写体重控件 */
    EditText weightInput;
    /** 显示用户填写身高控件 */
    EditText heightInput;

    @AfterViews
    protected void initViews() {
        Bundle extras = getIntent().getExtras();
        // A missing extra throws, so the activity never reaches the register step without the
        // serialized UserInfo.
        if (null == extras || !extras.containsKey(EXTRA_USERINFO)) {
            throw new RuntimeException("The userinfo is necessary!");
        }
        userinfo = (UserInfo) extras.getSerializable(EXTRA_USERINFO);
        // Mobile and password are sent by both registerInBackground and loginInBackground, so both
        // must be non-empty here.
        if (null == userinfo || Util.isNullString(userinfo.getUsermobile()) || Util.isNullString(userinfo.getPassword())) {
            throw new RuntimeException("UserInfo is empty!");
        }

        header.setHeaderTitle("基本信息");
        header.setBackOnClickLinstener(this);
        header.setRightButtonText(R.string.register);
        header.setRightBtnOnClicklistener(this);
        header.hideFuncButton();

        prefsEditor = userPrefs.edit();

        realnameContainer.setOnClickListener(this);
        childbirthdayContainer.setOnClickListener(this);
        heightContainer.setOnClickListener(this);
        weightContainer.setOnClickListener(this);

        startButton.setOnClickListener(this);

        // Listens for the same action that onLoginFailed broadcasts.
        closeReceiver = new RegisterCloseReceiver(this);
        try {
            IntentFilter filter = new IntentFilter("com.mb.action.register.close");
            RegisterThirdActivity.this.registerReceiver(closeReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // BIND_AUTO_CREATE starts the service if needed; the binding is released in finish or
        // onDestroy through Util.unbindServiceQuietly.
        bindService(new Intent(RegisterThirdActivity.this, CommunicationService.class), serviceConnection,
                Context.BIND_AUTO_CREATE);
        // Needed for onEventMainThread to receive LoginEvent posts.
        Util.registerEventBus(this);
    };

    @Override
    public void finish() {
        Logger.verbose("Reg second finish");
        if (closeReceiver != null) {
            RegisterThirdActivity.this.unregisterReceiver(closeReceiver);
            closeReceiver = null;
            Logger.verbose("third unregisterReceiver");
        }
        // Releasing the service and event bus here, not only in onDestroy, stops their callbacks
        // from reaching the activity while it is finishing.
        Util.unbindServiceQuietly(this, serviceConnection);
        Util.unregisterEventBus(this);

        super.finish();
    }

    @Override
    protected void onDestroy() {
        // Only true when the activity is destroyed without finish having run, since finish clears
        // closeReceiver; the service and event bus are released in the same case.
        if (closeReceiver != null) {
            RegisterThirdActivity.this.unregisterReceiver(closeReceiver);
            closeReceiver = null;
            Util.unbindServiceQuietly(this, serviceConnection);
            Util.unregisterEventBus(this);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.baseheader_back:
                this.finish();
                break;
            case R.id.realname_container:
                this.showNicknameDialog();
                break;
            case R.id.childbirthday_container:
                this.showDueDatePicker();
                break;
            case R.id.height_container:
                this.showHeightDialog();
                break;
            case R.id.weight_container:
                this.showWeightDialog();
                break;
            case R.id.btnStart:
                // Registration starts only with a network connection and all four fields valid;
                // validateInput shows its own message when it refuses.
                if (Util.checkNetwork(this)) {
                    if (validateInput()) {
                        registerInBackground();
                    }
                }
                break;
            default:
                break;
        }

    }

    /** 后台执行注册 */
    @Background
    protected void registerInBackground() {
        // Runs on a background thread; the progress show and hide are posted to the UI thread in
        // call order, so the dismiss follows the show.
        showRegisterProgress();

        // Profile fields go in one list and account fields in another, and
        // dataStore.registerAccount receives both along with the mobile number.
        List<NameValuePair> pairs = new ArrayList<NameValuePair>();
        pairs.add(new BasicNameValuePair("u_realname", realName));
        pairs.add(new BasicNameValuePair("u_hight", height));
        pairs.add(new BasicNameValuePair("u_weight", weight));
        pairs.add(new BasicNameValuePair("baby_birthday", dueDate));

        List<NameValuePair> bodyPairs = new ArrayList<NameValuePair>();
        bodyPairs.add(new BasicNameValuePair("u_mobile", userinfo.getUsermobile()));
        bodyPairs.add(new BasicNameValuePair("u_password", userinfo.getPassword()));
        bodyPairs.add(new BasicNameValuePair("u_class", "0"));
        bodyPairs.add(new BasicNameValuePair("u_reg_class", "10"));
        bodyPairs.add(new BasicNameValuePair("u_state", "0"));

        String jsonString = dataStore.registerAccount(userinfo.getUsermobile(), bodyPairs, pairs);

        hideRegisterProgress();
        try {
            UniResult uniResult = new FriendParser().parse(jsonString);
            // Only result code 601 counts as success; a null parse result, any other code or an
            // exception from parsing all end in the failure message.
            if (null != uniResult && 601 == uniResult.code) {
                showMessageResOnUi(R.string.tip_register_success);
                List<UserInfo> userinfos = (List<UserInfo>) uniResult.getData();
                // The server's id replaces the local one only when the data list has at least one
                // entry; otherwise saveLoginPrefs stores whatever id userinfo already held.
                if (!Util.isCollectionEmpty(userinfos)) {
                    userinfo.setId(userinfos.get(0).getId());
                }
                // Runs on the background thread, before onRegisterSuccess is posted to the UI
                // thread.
                saveLoginPrefs();
                onRegisterSuccess();
            }
            else {
                showMessageResOnUi(R.string.tip_register_fail);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
            showMessageResOnUi(R.string.tip_register_fail);
        }
    }

    /** 注册成功后进入绑卡页（可跳过），由其登录 */
    @UiThread
    protected void onRegisterSuccess() {
        // The updated userinfo, now carrying the server id, is passed under RegSecondActivity's
        // extra key.
        Bundle bundle = new Bundle();
        bundle.putSerializable(RegSecondActivity.EXTRA_USER_INFO, userinfo);
        startPage(RegThirdActivity_.class, bundle);
    }

    @UiThread
    protected void showRegisterProgress() {
        progressDialog = Util.showProgressDialog(this, "注册中,请稍候...");
        progressDialog.setCancelable(false);
    }

    @UiThread
    protected void hideRegisterProgress() {
        // The null check covers a hide that arrives when no dialog was ever created.
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
    }

    /** 保存登陆信息到SharedPreferences */
    private void saveLoginPrefs() {
        // commit writes synchronously, and the caller already runs on the background thread.
        SharedPreferences.Editor prefsEditor = userPrefs.edit();
        prefsEditor.putString("USERPHONE", userinfo.getUsermobile());
        prefsEditor.putString("USERPWD", userinfo.getPassword());
        prefsEditor.putString("U_ID", userinfo.getId());
        prefsEditor.commit();
    }

    @UiThread
    protected void showMessageResOnUi(int resId) {
        showMessageRes(resId);
    }

    @UiThread
    protected void showMessageOnUi(String msg) {
        showMessage(msg);
    }

    /** 检测注册时输入信息的合法性 */
    private boolean validateInput() {
        // Checks stop at the first failure, so only one message shows; the order is name, due
        // date, height, weight.
        if (Util.isNullString(realName)) {
            showMessage("请正确输入姓名");
            return false;
        }
        if (Util.isNullString(dueDate)) {
            showMessage("请正确输入预产期");
            return false;
        }
        if (!isValidDueDate(dueDate)) {
            showMessage("无效的预产期");
            return false;
        }
        if (Util.isNullString(height)) {
            showMessage("请正确输入身高");
            return false;
        }
        if (!isValidHeight(height)) {
            showMessage("无效的身高值");
            return false;
        }
        if (Util.isNullString(weight)) {
            showMessage("请正确输入体重");
            return false;
        }
        if (!isValidWeight(weight)) {
            showMessage("无效的体重值");
            return false;
        }
        return true;

    }

    /**
     * Accepts 10 to 250 inclusive: "60.5" passes, "9.9" and "251" fail, and text such as "abc"
     * makes parseDouble throw, which falls through to false.
     */
    private boolean isValidWeight(String weight) {
        try {
            double tempValue = Double.parseDouble(weight);
            if (tempValue > 250 || tempValue < 10) {
                return false;
            }
            else {
                return true;
            }
        }
        catch (Exception e) {

        }
        return false;
    }

    /**
     * Same pattern as isValidWeight with an upper bound of 300: "175" passes, while "5" and "301"
     * fail.
     */
    private boolean isValidHeight(String height) {
        try {
            double tempValue = Double.parseDouble(height);
            if (tempValue > 300 || tempValue < 10) {
                return false;
            }
            else {
                return true;
            }
        }
        catch (Exception e) {

        }
        return false;
    }

    /**
     * The date must lie between now and 280 days ahead, or 24,192,000,000 ms. A date 100 days
     * ahead gives 8,640,000,000 ms and passes; any earlier date gives a negative difference and
     * fails; any exception, including getTime on a null date, also fails.
     */
    private boolean isValidDueDate(String inputDueDate) {
        try {
            Date reslutDate = TimeUtils.parseDate(inputDueDate);
            long threValue = reslutDate.getTime() - System.currentTimeMillis();
            if (threValue < 0 || threValue > PREGNANCY_MAX_MILLIS) {
                return false;
            }
        }
        catch (Exception e) {
            return false;
        }
        return true;
    }

    // 输入想要设置的用户昵称
    @SuppressLint("InflateParams")
    private void showNicknameDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_inputnick, null);
        // Kept in a field so the input outlives this method while the dialog is open.
        nicknameInput = (EditText) contentView.findViewById(R.id.inputnick);
        // Reopening the dialog pre-fills the current name and moves the cursor to its end.
        if (!TextUtils.isEmpty(realName)) {
            nicknameInput.setText(realName);
            Editable etable = nicknameInput.getText();
            nicknameInput.setSelection(etable.length());
        }
        // setCancelable(false) means back or an outside tap cannot dismiss it; only the two
        // buttons close it.
        builder.setTitle("修改昵称").setView(contentView).setCancelable(false)
                .setPositiveButton("确定", new NameConfirmListener(this)).setNegativeButton("取消", new DismissListener(this)).show();
    }

    protected void setHeaderVisible(boolean isVisible) {
        // Passing !isVisible turns processing mode on exactly when the header should be hidden.
        header.setProcessingMode(!isVisible, DefaultHeader.ProcessingMode.NOREPLACE);
    }

    // 预产期设置
    private void showDueDatePicker() {
        // The null default date goes through showDatePicker's fallback path.
        showDatePicker(null, "设置预产期", new DateSetListener(this));
    }

    private void showDatePicker(String defaultDate, String title, DatePickerDialog.OnDateSetListener dateListener) {
        // If parseDate throws or returns null (setTime then throws), the catch opens the picker on
        // today's date instead.
        Calendar newCalendar = Calendar.getInstance(Locale.getDefault());
        try {
            Date resultDate = TimeUtils.parseDate(defaultDate);
            newCalendar.setTime(resultDate);
        }
        catch (Exception e) {
            e.printStackTrace();
            newCalendar.setTime(new Date());
        }

        // Calendar.MONTH is zero-based, matching what DatePickerDialog expects, so no adjustment
        // is needed.
        DatePickerDialog fromDatePickerDialog = new DatePickerDialog(this, dateListener, newCalendar.get(Calendar.YEAR),
                newCalendar.get(Calendar.MONTH), newCalendar.get(Calendar.DAY_OF_MONTH));
        fromDatePickerDialog.setTitle(title);
        fromDatePickerDialog.show();
    }

    // 体重输入
    @SuppressLint("InflateParams")
    private void showWeightDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View contentView = getLayoutInflater().inflate(R.layout.dialog_inputweight, null);
        weightInput = (EditText) contentView.findViewById(R.id.wieghtinput);
        builder.setTitle("输入孕前体重(kg)");
        builder.setView(contentView);
        builder.setPositiveButton(R.string.ok, new WeightConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new WeightCancelListener(this));
        builder.show();
    }

    // 身高输入
    @SuppressLint("InflateParams")
    private void showHeightDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        // Reuses the weight dialog layout and its input id, changing only the hint and the title.
        View contentView = getLayoutInflater().inflate(R.layout.dialog_inputweight, null);
        heightInput = (EditText) contentView.findViewById(R.id.wieghtinput);
        heightInput.setHint("请输入您的身高");
        builder.setTitle("输入身高(cm)");
        builder.setView(contentView);
        builder.setPositiveButton(R.string.ok, new HeightConfirmListener(this));
        builder.setNegativeButton(R.string.cancel, new HeightCancelListener(this));
        builder.show();

    }

    /**
     * Built with this activity at construction, before initViews binds with it.
     */
    private ServiceConnection serviceConnection = new RegSecondServiceConnection(this);

    @Background
    protected void loginInBackground() {
        // Runs on a background thread; when the service still has to connect, this method only
        // starts the connection, and navigation is left to onEventMainThread.
        showLoginProgress();
        Logger.logWithLevel(LOG_TAG, "登录操作++++++++++++++++++", Log.DEBUG);

        String jsonString = dataStore.login(userinfo.getUsermobile(), userinfo.getPassword());
        // An empty response is reported as an unregistered account, and a body containing the
        // server-connection error text as a network error, before any parsing.
        if (TextUtils.isEmpty(jsonString)) {
            onLoginFailed(getString(R.string.account_unregister));
        }
        else if (jsonString.contains("服务器连接错误，请稍候重试")) {
            onLoginFailed(getString(R.string.err_network));
        }
        else {
            UserInfo mUserInfo = null;
            UniResult uniResult = new FriendParser().parse(jsonString);
            // Same success rule as registration: code 601 with a non-empty data list; anything
            // else leaves mUserInfo null.
            if (null != uniResult && 601 == uniResult.code) {
                // 获取用户信息成功
                List<UserInfo> mUser = (List<UserInfo>) uniResult.getData();
                if (!Util.isCollectionEmpty(mUser)) {
                    mUserInfo = mUser.get(0);
                }
            }
            if (null == mUserInfo) {
                onLoginFailed("获取用户信息失败");
            }
            else {
                // The password is copied from the local userinfo onto the server's user record
                // before it becomes the app's current user.
                mUserInfo.setPassword(userinfo.getPassword());
                getApp().setCurrentUser(mUserInfo);
                prefsEditor.putString("U_ID", mUserInfo.getId());
                prefsEditor.commit();
                // 未连接时连接通信服务
                if (!CommunicationService.isConnected()) {
                    if (null != mCommunicationService) {
                        mCommunicationService.connect(CommunicationService.ConnectMode.USER);
                    }
                    else {
                        Logger.appendToLogFile("登陆时检测到服务为空");
                        onLoginFailed(getString(R.string.err_network));
                    }
                }
                else {
                    gotoMainActivity();
                }
            }

        }

    }

    @UiThread
    protected void showLoginError(String msg) {
        showMessageOnUi(msg);
    }

    @UiThread
    protected void gotoMainActivity() {
        startPage(MainActivity.class);
    }

    @UiThread
    protected void showLoginProgress() {
        progressDialog = Util.showProgressDialog(this, "登录中,请稍候...");
        progressDialog.setCancelable(false);
    }

    @UiThread
    protected void onLoginFailed(String errorTips) {
        // Returns to LoginAndRegActivity_ and broadcasts the action registered in initViews, so
        // this activity's closeReceiver gets it too.
        showMessage(errorTips);
        startPage(LoginAndRegActivity_.class);
        Intent closeIntent = new Intent("com.mb.action.register.close");
        RegisterThirdActivity.this.sendBroadcast(closeIntent);
    }

    /**
     * By the event-bus naming convention this runs on the main thread, only while registered
     * between initViews and finish or onDestroy; it dismisses the current progress dialog before
     * routing.
     */
    public void onEventMainThread(LoginEvent event) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        if (event.isSuccess()) {
            gotoMainActivity();
        }
        else {
            onLoginFailed(event.getMessage());
        }
    }

}
