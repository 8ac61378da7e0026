/*
 * Settings hub in which most rows open a sub-page, while clear cache and exit first ask for
 * confirmation through AlertDialogs wired to this package's listener classes. During initViews the
 * activity binds CommunicationService. SetupServiceConnection then stores the bound service in
 * communicationService, which logout uses if the connection has arrived.
 */
package com.bm.ui.setting;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.view.View;
import android.view.View.OnClickListener;

import com.bm.service.CommunicationService;
import com.bm.ui.BaseActivity;
import com.bm.ui.account.AccountCenterActivity_;
import com.bm.ui.longin.LoginAndRegActivity_;
import com.bm.ui.plugin.PluginListActivity_;
import com.bm.util.Util;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_setup)
public class SetupActivity extends BaseActivity implements OnClickListener {

	/**
	 * Log tag, also used by SetupServiceConnection.
	 */
	protected static final String TAG = "SetupActivity";

	@ViewById(R.id.container_account_center)
	protected View accountCenterContainer;

	@ViewById(R.id.container_setup_func)
	protected View setupFuncContainer;

	@ViewById(R.id.container_setup_notification)
	protected View notificationContainer;

	@ViewById(R.id.container_about_mami)
	protected View aboutContainer;

	@ViewById(R.id.container_about_c_version)
	protected View versionContainer;

	@ViewById(R.id.container_clear_thread)
	protected View clearCacheContainer;

	@ViewById(R.id.container_plugin_info)
	protected View pluginInfoContainer;

	@ViewById(R.id.exit_btn)
	protected View exitButton;

	/**
	 * Set by SetupServiceConnection once binding completes and null before that, which
	 * onLogoutConfirmed checks for.
	 */
	CommunicationService communicationService;

	/**
	 * Cached in initViews and used by onClearCacheConfirmed to clear that account's recent chats.
	 */
	private String voipAccount;

	/**
	 * Created with the activity, so the same instance serves the bind and both unbind calls.
	 */
	private ServiceConnection serviceConnection = new SetupServiceConnection(this);

	@AfterViews
	protected void initViews() {
		header.setHeaderTitle(R.string.setup);
		header.setBackOnClickLinstener(this);
		header.hideFuncButton();
		voipAccount = getApp().getCurrentUser().getVoipAccount();
		accountCenterContainer.setOnClickListener(this);
		setupFuncContainer.setOnClickListener(this);
		notificationContainer.setOnClickListener(this);
		aboutContainer.setOnClickListener(this);
		versionContainer.setOnClickListener(this);
		clearCacheContainer.setOnClickListener(this);
		pluginInfoContainer.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		// The plugin row gets a click listener but is hidden, so its onClick case runs only if the
		// row is made visible.
		pluginInfoContainer.setVisibility(View.GONE);
		// BIND_AUTO_CREATE starts the service if it is not running. The binding is released in
		// finish() and onDestroy().
		bindService(new Intent(this, CommunicationService.class), serviceConnection, BIND_AUTO_CREATE);
	}

	@Override
	public void finish() {
		Util.unbindServiceQuietly(this, serviceConnection);
		super.finish();
	}

	@Override
	protected void onDestroy() {
		Util.unbindServiceQuietly(this, serviceConnection);
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Each row maps to one sub-page through startPage, except clear cache and exit, which open
		// confirmation dialogs.
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.container_account_center:
			startPage(AccountCenterActivity_.class);
			break;
		case R.id.container_about_c_version:
			startPage(AboutActivity_.class);
			break;
		case R.id.container_about_mami:
			startPage(AboutAllActivity_.class);
			break;
		case R.id.container_setup_func:
			startPage(SetupFunctionActivity_.class);
			break;
		case R.id.container_setup_notification:
			startPage(SetupNotificationActivity_.class);
			break;
		case R.id.container_clear_thread:
			showClearCacheDialog();
			break;
		case R.id.container_plugin_info:
			startPage(PluginListActivity_.class);
			break;
		case R.id.exit_btn:
			showExitDialog();
			break;
		default:
			break;
		}
	}

	/**
	 * The positive button logs out through onLogoutConfirmed; the negative one only closes the
	 * dialog.
	 */
	private void showExitDialog() {
		new AlertDialog.Builder(this).setTitle("提示").setMessage("您确定要退出最美妈咪吗？")
				.setPositiveButton("确定", LogoutClickListener.create(this))
				.setNegativeButton("取消", LogoutCancelListener.getInstance()).show();
	}

	/**
	 * Logout on the service is skipped when the service is not yet bound, and its exceptions are
	 * only logged, so the login page and the restart broadcast are reached either way.
	 */
	final void onLogoutConfirmed(DialogInterface dialog, int which) {
		dialog.dismiss();
		try {
			if (communicationService != null) {
				communicationService.logout();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		startPage(LoginAndRegActivity_.class);
		sendBroadcast(new Intent("com.forufamily.bm.action.restart"));
	}

	/**
	 * Static because it needs no activity state; LogoutCancelListener calls it.
	 */
	static void dismissLogoutDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

	/**
	 * Removes every key from the private USERSHARE preferences; commit writes synchronously, and
	 * any exception is logged and swallowed.
	 */
	protected void clearPreferences() {
		try {
			SharedPreferences userShare = getSharedPreferences("USERSHARE", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = userShare.edit();
			editor.clear();
			editor.commit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * The confirm button leads to onClearCacheConfirmed and the cancel button to
	 * dismissCacheDialog.
	 */
	private void showClearCacheDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("确定要清除所有缓存？");
		builder.setPositiveButton("确定", ClearCacheClickListener.create(this));
		builder.setNegativeButton("取消", ClearCacheCancelListener.getInstance());
		builder.create().show();
	}

	/**
	 * Clears the recent chats kept under the VoIP account read in initViews and under the phone number.
	 */
	final void onClearCacheConfirmed(DialogInterface dialog, int which) {
		// Both clears run in turn, and the success message is shown without checking any result
		// from them.
		dialog.dismiss();
		dataManager.clearRecentContacts(voipAccount);
		dataManager.clearRecentContacts(getUserPhone());
		showMessage("清理成功");
	}

	/**
	 * Static because it needs no activity state; ClearCacheCancelListener calls it.
	 */
	static void dismissCacheDialog(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
