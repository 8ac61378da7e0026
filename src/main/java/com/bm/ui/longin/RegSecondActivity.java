/*
 * Registration step that can bind a 14-digit card to the user passed in the launch intent and then
 * logs that user in. init reads that user, wires the buttons, binds CommunicationService,
 * registers a close receiver and subscribes to EventBus. The finish button validates the card and
 * binds it in the background, and a 601 reply leads to login. The skip button goes straight to
 * login. login saves the fetched account to preferences, then opens the main page or asks the
 * service to connect and waits for a LoginEvent. Failures show a message, open the login page and
 * broadcast the close action.
 */
package com.bm.ui.longin;

import android.util.Log;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.bm.data.typetoken.JsonParser3;
import com.bm.data.typetoken.FriendParser;
import com.bm.data.entity.LoginEvent;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.receiver.RegisterCloseReceiver;
import com.bm.util.FieldCopier;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.bm.service.CommunicationService;
import com.bm.ui.BaseActivity;
import com.zenvemex.ui.components.EditTextPlus;
import com.obbedex.ui.main.MainActivity;
import com.example.zenvemex.R;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_reg_second)
public class RegSecondActivity extends BaseActivity implements View.OnClickListener {
    protected static final String TAG = "RegSecondActivity";

    /**
     * Shared by the bind and login paths; each show call replaces it, and hideBindProgress or
     * onEventMainThread dismiss the current one.
     */
    private ProgressDialog progressDialog;
    /**
     * Created in init from userPrefs; login and saveAccountInfo write through it, so init must
     * have run first.
     */
    private SharedPreferences.Editor prefsEditor;
    /**
     * Its callback fills communicationService once the bind started in init completes.
     */
    private ServiceConnection serviceConnection = new RegSecondServiceConnectionImpl(this);
    private UserInfo userInfo;
    /**
     * Null until the service connects; login treats null as a network failure when no long
     * connection exists yet.
     */
    CommunicationService communicationService;
    /**
     * Key of the Serializable UserInfo extra; init throws without it.
     */
    public static final String EXTRA_USER_INFO = "flag_user_info";

    @ViewById(R.id.reg_second_cardno)
    protected EditTextPlus cardNoInput;
    @ViewById(R.id.reg_second_skip)
    protected Button skipButton;
    @ViewById(R.id.finish)
    protected Button finishButton;

    /**
     * Non-null means the receiver, EventBus subscription and service bind are still live, so
     * onDestroy tears them down only when finish has not.
     */
    private BroadcastReceiver closeReceiver;

    /**
     * Throws RuntimeException if the extra is absent or null, because bindCard and login
     * dereference userInfo.
     */
    @AfterViews
    protected void init() {

        Bundle bundle = getIntent().getExtras();
        if (null == bundle || !bundle.containsKey(EXTRA_USER_INFO)) {
            throw new RuntimeException("The userinfo is necessary!");
        }

        userInfo = (UserInfo) bundle.getSerializable(EXTRA_USER_INFO);
        if (null == userInfo) {
            throw new RuntimeException("UserInfo is empty!");
        }

        header.setHeaderTitle(R.string.bindcard);
        header.setBackOnClickLinstener(this);
        header.showBackButton();

        cardNoInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        cardNoInput.hideDivider();
        cardNoInput.setIconVisibility(View.GONE);

        skipButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        skipButton.setText(Html.fromHtml("<u>无卡，跳过</u>"));

        prefsEditor = userPrefs.edit();

        // BIND_AUTO_CREATE creates the service if needed; the reference arrives asynchronously
        // through serviceConnection.
        bindService(new Intent(this, CommunicationService.class),
                serviceConnection, Service.BIND_AUTO_CREATE);

        closeReceiver = new RegisterCloseReceiver(this);
        // A registration failure is only printed; closeReceiver stays non-null, so teardown still
        // attempts a quiet unregister.
        try {
            IntentFilter filter = new IntentFilter("com.mb.action.register.close");
            registerReceiver(closeReceiver, filter);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Required for onEventMainThread to receive LoginEvent after a service connect.
        EventBus.getDefault().register(this);
    }

    /**
     * Unsubscribes, unregisters and unbinds, then nulls closeReceiver so onDestroy skips a second
     * teardown.
     */
    @Override
    public void finish() {

        Logger.verbose("Reg third finish");

        EventBus.getDefault().unregister(this);

        if (null != closeReceiver) {
            Util.unregisterReceiverQuietly(this, closeReceiver);
            closeReceiver = null;
            Logger.verbose("sec unregisterReceiver");
        }

        Util.unbindServiceQuietly(this, serviceConnection);
        super.finish();
    }

    @Override
    protected void onDestroy() {
        if (null != closeReceiver) {
            EventBus.getDefault().unregister(this);
            Util.unregisterReceiverQuietly(this, closeReceiver);
            closeReceiver = null;
            Util.unbindServiceQuietly(this, serviceConnection);
        }
        super.onDestroy();
    }

    /**
     * Accepts only an all-digit string of exactly 14 characters. "A2345678901234" triggers the
     * digits alert, "1234567890123" (13 digits) triggers the length alert, and an empty string
     * passes isDigitsOnly and then fails on length.
     */
    private boolean validateCardNumber(String cardNo) {
        boolean valid = false;

        if (!TextUtils.isDigitsOnly(cardNo)) {
            Logger.verbose("卡号不全为数字");
            Util.showAlertDialogRes(this, R.string.err_bindcard_wrong,
                    R.string.bindcard);
        } else if (cardNo.length() != 14) {
            Logger.verbose("卡号错误,请输入14位有效卡号");
            Util.showAlertDialogRes(this, R.string.err_bindcard_wrong_len,
                    R.string.bindcard);
        } else {
            valid = true;
        }
        return valid;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;
            case R.id.finish:
            {
                // Validation and binding run only if the network check passes first.
                String cardNo = Util.getTrimmedTextPlus(cardNoInput).trim();
                if (Util.checkNetwork(this) && validateCardNumber(cardNo)) {
                    bindCard(cardNo);
                }
            }
                break;
            case R.id.reg_second_skip:// 跳过
                if (Util.checkNetwork(this)) {
                    login();
                }
                break;
            default:
                break;
        }
    }

    @Background
    protected void bindCard(String cardNo) {
        showBindProgress();
        String data = dataStore.bindCard(cardNo, userInfo.getId());
        // Progress is hidden and the buttons re-enabled before the reply is parsed, on every
        // outcome.
        hideBindProgress();
        if (Util.isNullString(data) || data.contains("服务器连接错误，请稍候重试")) {
            showToastRes(R.string.err_network);
        } else {
            try {
                UniResult result = new JsonParser3().parse(data);
                if (null != result) {
                    switch (result.code) {
                        case 601:
                            showToastRes(R.string.tip_card_bind_ok);
                            onCardBound();
                            return;
                        default:
                            showToast(result.message);
                            return;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            showToastRes(R.string.err_network);
        }
    }

    @UiThread
    protected void onCardBound() {
        if (Util.checkNetwork(this)) {
            login();
        }
    }

    @UiThread
    protected void hideBindProgress() {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }
        finishButton.setEnabled(true);
        skipButton.setEnabled(true);
    }

    @UiThread
    protected void showBindProgress() {
        // Both buttons stay disabled until hideBindProgress, so no second request can start while
        // binding.
        finishButton.setEnabled(false);
        skipButton.setEnabled(false);
        progressDialog = Util.showProgressDialog(this, "绑定中，请稍候...");
        progressDialog.setCancelable(false);
    }

    @Background
    protected void login() {
        showLoginProgress();
        Logger.logWithLevel(TAG, "登录操作++++++++++++++++++", Log.DEBUG);
        String responseString =
                dataStore.login(userInfo.getUsermobile(), userInfo.getPassword());

        if (TextUtils.isEmpty(responseString)) {
            onLoginFailed(getString(R.string.account_unregister));
        } else if (responseString.contains("服务器连接错误，请稍候重试")) {
            onLoginFailed(getString(R.string.err_network));
        } else {

            UniResult result = new FriendParser().parse(responseString);
            UserInfo info = null;
            if (null != result && 601 == result.code
                    && !Util.isCollectionEmpty(result.getData())) {
                info = (UserInfo) result.getData().get(0);
            }

            if (info == null) {
                onLoginFailed("获取用户信息失败");
            } else {

                // The password from the intent's user is copied onto the fetched user before it
                // becomes the app's current user.
                info.setPassword(userInfo.getPassword());// 保存密码

                getApp().setCurrentUser(info);

                prefsEditor.putString("U_ID", info.getId());
                // commit writes synchronously, here on the background thread.
                prefsEditor.commit();

                saveAccountInfo(info);

                // Already connected leads to the main page now. Otherwise the service is asked to
                // connect and the result arrives as a LoginEvent, while a null service fails the
                // login.
                if (!CommunicationService.isConnected()) {
                    if (null != communicationService) {
                        communicationService.connect(CommunicationService.ConnectMode.USER);
                    } else {
                        Logger.appendToLogFile("登陆时检测到服务为空");
                        onLoginFailed(getString(R.string.err_network));
                    }
                } else {
                    // 已建立长链接,直接进入主页
                    goToMain();
                }
            }
        }
    }

    /**
     * Returns true only when the account reply has code 601 and at least one user, whose fields
     * are then copied into info; other outcomes show an error and return false.
     */
    private boolean fetchUserInfo(UserInfo info) {
        boolean result = false;
        String data = dataStore.getAccountInfo(info.getId());
        if (Util.isNullString(data) || data.contains("服务器连接错误，请稍候重试")) {
            showError(getString(R.string.err_network));
        } else {
            UniResult uniResult = new FriendParser().parse(data);
            if (uniResult == null) {
                showError(getString(R.string.err_network));
            } else {
                switch (uniResult.code) {
                    case 601:
                        List<UserInfo> rst = uniResult.getData();
                        if (Util.isCollectionEmpty(rst)) {
                            showError("用户数据错误");
                        } else {
                            FieldCopier.copyFields(rst.get(0), info);
                            result = true;
                        }
                        break;
                    default:
                        showError(uniResult.message);
                        break;
                }
            }
        }
        return result;
    }

    @UiThread
    protected void showError(String text) {
        showToast(text);
    }


    @UiThread
    protected void goToMain() {
        startPage(MainActivity.class);
    }

    @UiThread
    protected void showLoginProgress() {
        progressDialog = Util.showProgressDialog(this, "登录中,请稍候...");
        progressDialog.setCancelable(false);
    }

    @UiThread
    protected void onLoginFailed(String text) {
        showMessage(text);
        startPage(LoginAndRegActivity_.class);
        sendBroadcast(new Intent("com.mb.action.register.close"));
    }


    /**
     * EventBus calls this on the main thread for each posted LoginEvent while subscribed; it
     * dismisses the login progress before routing.
     */
    public void onEventMainThread(LoginEvent event) {
        if (null != progressDialog) {
            progressDialog.dismiss();
        }

        if (event.isSuccess()) {
            goToMain();
        } else {
            onLoginFailed(event.getMessage());
        }

    }

    private void saveAccountInfo(UserInfo info) {
        // Stores the four account values under fixed keys, then commits synchronously.
        Util.logObject(info);

        prefsEditor.putString("sub_account", info.getSubAccountid());
        prefsEditor.putString("sub_token", info.getSubToken());
        prefsEditor.putString("voip_account", info.getVoipAccount());
        prefsEditor.putString("voip_pwd", info.getVoipPwd());
        prefsEditor.commit();
    }

    @UiThread
    protected void showMessage(int message, int title) {
        Util.showAlertDialogRes(this, message, title);
    }

    @UiThread
    protected void showToastRes(int text) {
        showMessageRes(text);
    }

    @UiThread
    protected void showToast(String text) {
        showMessage(text);
    }

}
