/*
 * Login screen. It restores the saved phone and password from the "USERSHARE" preferences,
 * validates the input and calls dataStore.login on a background thread. A 601 reply carries the
 * user, which is stored in HeartBeatService, the app and the preferences before the bound
 * CommunicationService is asked to connect. Success then arrives either directly or as a
 * LoginEvent through EventBus; it saves the credentials, opens MainActivity and finishes. The
 * receiver, the service binding and the EventBus registration are released in both finish and
 * onDestroy, and every failure goes through showError, which also closes the progress dialog.
 */
package com.bm.ui.longin;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.IBinder;
import android.text.InputType;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bm.data.typetoken.FriendParser;
import com.bm.data.entity.LoginEvent;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.receiver.RegisterCloseReceiver;
import com.bm.util.FieldCopier;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.bm.service.CommunicationService;
import com.bm.service.HeartBeatService;
import com.bm.ui.BaseActivity;
import com.zenvemex.ui.components.EditTextPlus;
import com.obbedex.ui.main.MainActivity;
import com.example.zenvemex.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.InstanceState;
import org.androidannotations.annotations.SystemService;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@SuppressLint("HandlerLeak")
@EActivity(R.layout.layout_act_regandlogin_new)
public class LoginActivity extends BaseActivity implements android.view.View.OnClickListener {
    public static final String TAG = "LoginAndRegActivity";

    @InstanceState
    protected String phone;
    @InstanceState
    protected String password;

    /**
     * Extras of the launching intent, or of the latest one from onNewIntent; loadSavedAccount
     * reads the "forget_password" flag from them.
     */
    private Bundle extras;

    @SystemService
    protected InputMethodManager inputMethodManager;

    private ProgressDialog progressDialog;


    /**
     * Attached to phoneInput as the listener of its delete control.
     */
    private View.OnClickListener clickListener= new ClearInputListener(this);
    /**
     * 上次返回键时间
     */
    private long lastBackPressTime = 0;
    /**
     * One listener serves both the positive and the negative button of the dialog from
     * showRegisterDialog.
     */
    private DialogInterface.OnClickListener dialogClickListener = new RegisterDialogListener(this);
    private String savedPhone;

    @ViewById(R.id.regtext)
    protected TextView regText;
    @ViewById(R.id.login_loginBt)
    protected Button loginButton;

    @ViewById
    protected EditTextPlus phoneInput;
    @ViewById
    protected EditTextPlus passwordInput;

    /**
     * Taken from the focused view on the first hideKeyboard call and reused after that.
     */
    private IBinder windowToken;
    @ViewById(R.id.forgetpwd)
    protected View forgetPwdView;

    private SharedPreferences.Editor preferencesEditor;
    /**
     * Created in initViews and registered on each onResume. finish sets it to null after
     * unregistering, so the unregister in onDestroy then gets null.
     */
    private BroadcastReceiver receiver;


    @ViewById(R.id.login_root)
    protected View rootView;
    @ViewById
    protected View loginRootView;


    private SharedPreferences preferences;

    @Override
    protected void onNewIntent(Intent intent) {
        // Keeps the newest extras so that the loadSavedAccount call in the following onResume sees
        // the current forget_password flag.
        extras = intent.getExtras();
        super.onNewIntent(intent);
    }

    @Override
    public void finish() {
        // finish is reached from onLoginSuccess, so everything is released here as well as in
        // onDestroy, which repeats the release through the Util helpers.
        Util.unregisterEventBus(this);
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        Util.unbindServiceQuietly(this, serviceConnection);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        Util.unregisterEventBus(this);
        Util.unregisterReceiverQuietly(this, receiver);
        Util.unbindServiceQuietly(this, serviceConnection);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        // Any running communication session is stopped each time this screen returns, before the
        // saved account is reloaded.
        stopCommunication();
        loadSavedAccount();
        // A failed registration is only printed, so onResume still goes on to register with
        // EventBus.
        try {
            IntentFilter intentFilter = new IntentFilter("com.mb.action.register.close");
            registerReceiver(receiver, intentFilter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Util.registerEventBus(this);
        super.onResume();
    }

    private void stopCommunication() {
        if (communicationService != null) {
            communicationService.stop();
        }
    }

    /**
     * AndroidAnnotations calls this once the views are injected, which happens inside onCreate and
     * so before onResume. preferences and receiver must be set here because onResume's
     * loadSavedAccount and registerReceiver use them.
     */
    @AfterViews
    protected void initViews() {
        this.header.setVisibility(View.GONE);
        phoneInput.hideDivider();
        phoneInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        phoneInput.setDeleteOnClickListener(clickListener);
        phoneInput.setBackgroundColor(Color.WHITE);
        phoneInput.setHintTextSize(14);
        passwordInput.hideDivider();
        passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        passwordInput.setPassword(true);
        passwordInput.setBackgroundColor(Color.WHITE);
        passwordInput.setHintTextSize(14);
        regText.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        forgetPwdView.setOnClickListener(this);
        receiver = new RegisterCloseReceiver(this);
        extras = getIntent().getExtras();
        preferences = getSharedPreferences("USERSHARE", Activity.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        Intent intent2 = new Intent(this, CommunicationService.class);// 连接通讯组件
        // The binding completes asynchronously, so communicationService may still be null when a
        // login finishes; handleUserInfo reports that case as a network error.
        bindService(intent2, serviceConnection, Context.BIND_AUTO_CREATE);
        loadSavedAccount();
        // With a translucent status bar on KitKat or later, loginRootView is shown as a spacer
        // with the status bar's height so the content starts below the bar.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT && Util.isTranslucentStatus
                (getWindow())) {
            findTopView(loginRootView);
        }
    }

    /**
     * Makes topView visible and sets its layout height to the value from Util.getStatusBarHeight.
     */
    private void findTopView(View topView) {
        topView.setVisibility(View.VISIBLE);
        ViewGroup.LayoutParams params = topView
                .getLayoutParams();
        int heightMargin = Util.getStatusBarHeight(this);
        params.height = heightMargin;
        topView.setLayoutParams(params);
    }

    /**
     * Fills both inputs from USERPHONE and USERPWD and puts the cursor at the end of the text.
     * Missing or empty values clear the field, and the password is also cleared when the extras
     * hold forget_password set to true. Runs from both initViews and onResume.
     */
    private void loadSavedAccount() {
        this.savedPhone = preferences.getString("USERPHONE", null);
        String savedPwd = preferences.getString("USERPWD", null);
        boolean isForgetPwd = false;
        if (extras != null) {
            if (extras.containsKey("forget_password")) {
                isForgetPwd = extras.getBoolean("forget_password");
            }
        }
        if (!TextUtils.isEmpty(savedPhone)) {
            phoneInput.setText(savedPhone);
            phoneInput.setSelection(savedPhone.length());
        } else {
            phoneInput.setText("");
        }
        // Logs only whether a password is stored, never its value.
        Logger.verbose("password:" + (savedPwd == null ? null : "***"), new String[0]);
        if (!TextUtils.isEmpty(savedPwd) && !isForgetPwd) {
            passwordInput.setText(savedPwd);
            passwordInput.setSelection(savedPwd.length());
        } else {
            passwordInput.setText("");
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            Util.setTranslucentStatus(getWindow(), true);
        }
    }

    /**
     * EventBus delivers LoginEvent here on the main thread while this activity is registered, that
     * is from onResume until finish, onDestroy or the register link.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event.isSuccess()) {
            onLoginSuccess();
        } else {
            showError(event.getMessage());
        }
    }

    /**
     * Every exception is swallowed, including a null from getCurrentFocus when no view has focus,
     * so a login click never fails at this step.
     */
    private void hideKeyboard() {
        try {
            if (windowToken == null) {
                windowToken = getCurrentFocus().getWindowToken();
            }
            Util.hideSoftInput(inputMethodManager, windowToken);
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_loginBt:
                hideKeyboard();
                // Validation also stores the trimmed input in phone and password, which doLogin
                // then sends.
                if (!validateInput()) {
                    return;
                }

                // doLogin runs only when Util.checkNetwork returns true.
                if (Util.checkNetwork(this)) {
                    doLogin();
                }
                break;
            case R.id.forgetpwd:
                startPage(RetrieveActivity_.class);
                break;
            case R.id.regtext:
                // Unregistering before the registration flow opens means no LoginEvent is handled
                // meanwhile; the next onResume registers again.
                EventBus.getDefault().unregister(this);
                startPage(RegFirstActivity_.class);
                break;
            default:
                break;
        }
    }

    @Background
    protected void doLogin() {
        showProgress();
        Logger.appendToLogFile(TAG, "登录操作++++++++++++++++++", Integer.valueOf(3));
        String jsonValue = dataStore.login(phone, password);
        if (Util.isNullString(jsonValue)) {
            showError(getString(R.string.err_network));
        } else {
            UniResult<UserInfo> obj = new FriendParser().parse(jsonValue);
            if (obj == null) {
                showError(getString(R.string.err_network));
            } else {
                switch (obj.code) {
                    case 601:// 登录成功，获取到用户信息
                        List<UserInfo> dataList = obj.getData();
                        if (Util.isCollectionEmpty(dataList)) {
                            showError("用户数据错误");
                        } else {
                            handleUserInfo(dataList.get(0));
                        }
                        break;
                    default:
                        showError(obj.message);
                        break;
                }
            }
        }
    }

    /**
     * Still on the background thread. Stores the session key and the typed password, saves the
     * user id and sub-account data, then connects the communication service. If the service is
     * already connected, login is finished directly instead.
     */
    private void handleUserInfo(UserInfo userInfo) {
        if (userInfo == null) {
            showError(getString(R.string.err_network));
        } else {
            HeartBeatService.setUserId(userInfo.getSessionKey());
            userInfo.setPassword(password);
            getApp().setCurrentUser(userInfo);
            preferencesEditor.putString("U_ID", userInfo.getId());
            preferencesEditor.commit();
            saveSubAccount(userInfo);
            getApp().setCurrentUser(userInfo);
            if (!CommunicationService.isConnected()) {
                if (communicationService != null) {
                    // This branch does not call onLoginSuccess, so completion depends on a later
                    // LoginEvent.
                    communicationService.connect(CommunicationService.ConnectMode.USER);
                } else {
                    Logger.appendToLogFile("登陆时检测到服务为空");
                    showError(getString(R.string.err_network));
                }
            } else {
                onLoginSuccess();
            }
        }
    }

    /**
     * Fetches account info for userInfo's id. Only a 601 reply with data copies the first entry's
     * fields into userInfo through FieldCopier and returns true. Every other outcome shows an
     * error and returns false, and a reply containing that server error text counts as a network
     * failure.
     */
    private boolean loadUserData(UserInfo userInfo) {
        boolean isSuccess = false;
        String dataValue = dataStore.getAccountInfo(userInfo.getId());
        if (Util.isNullString(dataValue) || dataValue.contains("服务器连接错误，请稍候重试")) {
            showError(getString(R.string.err_network));
        } else {
            UniResult<UserInfo> obj = new FriendParser().parse(dataValue);
            if (obj == null) {
                showError(getString(R.string.err_network));
            } else {
                switch (obj.code) {
                    case 601:
                        List data = obj.getData();
                        if (Util.isCollectionEmpty(data)) {
                            showError("用户数据错误");
                        } else {
                            FieldCopier.copyFields(data.get(0), userInfo);
                            isSuccess = true;
                        }
                        break;
                    default:
                        showError(obj.message);
                        break;
                }
            }
        }
        return isSuccess;
    }

    /**
     * Shows a two-button dialog on the UI thread with title, message and button texts taken from
     * string resources.
     */
    @UiThread
    protected void showRegisterDialog() {
        Logger.verbose("showRegister", new String[0]);
        Util.AlertParams ap = new Util.AlertParams();
        ap.context = this;
        ap.hasPositive = true;
        ap.hasNegative = true;
        ap.positiveText = R.string.toregister;
        ap.negativeText = R.string.cancel;
        ap.positiveListener = dialogClickListener;
        ap.negativeListener = dialogClickListener;
        ap.title = R.string.tip_warmly;
        ap.message = R.string.account_unregister;
        Util.showDialog(ap);

    }

    /**
     * Stores the sub-account and VoIP credentials from the login reply under fixed keys; commit
     * writes them synchronously.
     */
    private void saveSubAccount(UserInfo userInfo) {
        Util.logObject(userInfo);
        preferencesEditor.putString("sub_account", userInfo.getSubAccountid());
        preferencesEditor.putString("sub_token", userInfo.getSubToken());
        preferencesEditor.putString("voip_account", userInfo.getVoipAccount());
        preferencesEditor.putString("voip_pwd", userInfo.getVoipPwd());
        preferencesEditor.commit();
    }

    /**
     * Made non-cancelable so the user cannot close it while the request is pending; only
     * dismissProgress closes it.
     */
    @UiThread
    protected void showProgress() {
        progressDialog = Util.showProgressDialog(this, "登录中,请稍候...", new int[0]);
        progressDialog.setCancelable(false);
    }

    /**
     * Reached from a successful LoginEvent, or directly from handleUserInfo when the service is
     * already connected. Saves the phone and password that were entered, opens MainActivity and
     * finishes this screen.
     */
    @UiThread
    protected void onLoginSuccess() {
        dismissProgress();
        Logger.appendToLogFile("LoginAndRegActivity", "接受到登录成功的消息", Integer.valueOf(3));
        preferencesEditor.putString("USERPHONE", phone);
        preferencesEditor.putString("USERPWD", password);
        preferencesEditor.commit();
        startPage(MainActivity.class);
        finish();
    }

    @UiThread
    protected void showError(String messageForParams) {
        dismissProgress();
        showMessage(messageForParams);
    }

    /**
     * Exceptions from dismiss are swallowed, so the error and success paths can always call this.
     */
    private void dismissProgress() {
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
        }
    }

    /**
     * Checks in order that the phone is non-empty, that it passes Util.isMobileNumber and that the
     * password is non-empty. The first failed check shows its message and returns false.
     */
    private boolean validateInput() {
        boolean success = false;
        phone = Util.getTrimmedTextPlus(phoneInput);
        password = Util.getTrimmedTextPlus(passwordInput);
        if (TextUtils.isEmpty(phone)) {
            showMessage("账号不能为空");
        } else if (!Util.isMobileNumber(phone)) {
            showMessage("手机号码输入有误");
        } else if (TextUtils.isEmpty(password)) {
            showMessage("密码不能为空");
        } else {
            success = true;
        }
        return success;
    }

    /**
     * A second back press within 2500 ms exits the process. lastBackPressTime starts at 0, so the
     * first press always shows the toast. For example, presses at t and t+1000 give a gap of 1000,
     * which is not above 2500, so System.exit(0) runs, while a press at t+3000 shows the toast
     * again. The back event is consumed either way.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (System.currentTimeMillis() - lastBackPressTime > 2500) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            flag = true;
        }
        if (!flag) {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }

    /**
     * Stays null until the service connection assigns it; stopCommunication and handleUserInfo
     * both check for null.
     */
    CommunicationService communicationService;

    /**
     * Passed to bindService in initViews and to unbind in finish and onDestroy.
     */
    private ServiceConnection serviceConnection = new CommunicationConnection(this);
}
