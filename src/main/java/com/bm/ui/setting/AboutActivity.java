/*
 * Checks for, downloads and reports an app update from an about screen. Tapping the upgrade button
 * first tests the network, then disables the button and asks versionManager to compare versions.
 * onVersionCompared stores the result and shows either an UpdateDialog wired back to this activity
 * or an up-to-date alert. Choosing update in that dialog passes the stored CompareBean back to
 * versionManager. Its progress callbacks are turned into at most one notification per second, and
 * onDownloaded re-enables the button.
 */
package com.bm.ui.setting;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.bm.ui.BaseActivity;
import com.zenvemex.ui.components.UpdateDialog;
import com.bm.util.CommonUtils;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.Date;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

import quaneza.sharoncn.android.updateutil.VersionManager;
import quaneza.sharoncn.android.updateutil.VersionUtil;
import quaneza.sharoncn.android.updateutil.entity.CompareBean;
import quaneza.sharoncn.android.updateutil.interfaces.OnDownloadedLinstener;
import quaneza.sharoncn.android.updateutil.interfaces.OnDownloadingListener;
import quaneza.sharoncn.android.updateutil.interfaces.OnVersionComparedListener;

/**
 * 检查更新
 * 
 */
@EActivity(R.layout.layout_act_about)
public class AboutActivity extends BaseActivity implements View.OnClickListener, OnDownloadedLinstener, OnDownloadingListener,
		OnVersionComparedListener {
	/**
	 * 版本
	 */
	@ViewById(R.id.version)
	protected TextView versionView;
	/**
	 * 检查更新
	 */
	@ViewById(R.id.upgrade)
	protected Button upgradeButton;

	/**
	 * 获取版本信息
	 */
	private VersionUtil versionUtil;
	/**
	 * Does the comparison and the download, and reports back through the three listener interfaces
	 * this activity implements.
	 */
	private VersionManager versionManager;
	/**
	 * Result of the last comparison. It is set in onVersionCompared before the update dialog
	 * appears, and it is read when update is chosen and for the version name in notifications.
	 */
	private CompareBean compareBean;
	/**
	 * Time of the last progress notification. It is null until the first onDownloading call, and
	 * that first call always notifies.
	 */
	private Date lastNotifyDate;
	private Date currentDate;

	@AfterViews
	protected void initViews() {
		// The package name is passed so the installed version name can be read for the version
		// label below.
		versionUtil = VersionUtil.getInstance(this, "com.example.zenvemex");
		header.setHeaderTitle("版本检测");
		header.showBackButton();
		header.setBackOnClickLinstener(this);

		versionView.setText(String.format(getString(R.string.version_name), versionUtil.getVerName()));

		upgradeButton.setOnClickListener(this);
		// All three listeners are attached here, before any click can reach initVersion, so every
		// callback of the check lands in this activity.
		versionManager = new VersionManager(this);
		versionManager.setDownloadingListener(this);
		versionManager.setOnDownloadedListener(this);
		versionManager.setOnVersionComparedListener(this);
	}

	/**
	 * 检查更新
	 */
	private void startUpgrade() {
		// The button stays disabled until the flow ends: cancel in the dialog, an up-to-date
		// result or a finished download re-enables it.
		upgradeButton.setEnabled(false);
		versionManager.initVersion();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// update_update and update_cancel come from the UpdateDialog, which takes this activity as
		// its update and cancel listener.
		case R.id.update_update:
			versionManager.update(compareBean);
			break;
		case R.id.update_cancel:
			upgradeButton.setEnabled(true);
			break;
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.upgrade:
			// With no network the check is never started, and the button stays enabled.
			if (CommonUtils.isNetworkAvailable(this)) {
				startUpgrade();
			} else {
				Util.showToast(this, R.string.err_network);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 循环模拟下载进度通知
	 */
	private void startProgressTicker() {
		upgradeButton.postDelayed(new ProgressTicker(this), 100);
	}

	@Override
	public void onVersionCompared(CompareBean n) {
		compareBean = n;
		if (n.isNeedUpdate()) {
			UpdateDialog updateDialog = new UpdateDialog(this, n);
			updateDialog.setUpdateListener(this);
			updateDialog.setCancelListener(this);
			updateDialog.show();
		} else {
			// 不需要升级
			upgradeButton.setEnabled(true);
			new AlertDialog.Builder(AboutActivity.this).setTitle(R.string.checkversion).setMessage("已经是最新版本")
					.setCancelable(true).setPositiveButton(R.string.ok, null).show();
		}
	}

	@Override
	public void onDownloaded(String apkSavePath, long apkSize) {
		upgradeButton.setEnabled(true);

		Logger.verbose("下载完成", new String[0]);
	}

	/**
	 * 负责进行状态提醒
	 * 
	 */
	@Override
	public void onDownloading(int finished, int apkSize) {
		// The first call always notifies. After that, a notification goes out only when at least
		// 1000 ms have passed since the last one. Example: callbacks at 0, 400 and 1100 ms notify
		// at 0 and 1100. lastNotifyDate moves only when a notification is actually sent.
		if (lastNotifyDate == null) {
			lastNotifyDate = new Date(System.currentTimeMillis());
			showDownloadNotification(finished, apkSize);
		} else {
			currentDate = new Date(System.currentTimeMillis());

			// 时差大于1秒，发送通知
			if (currentDate.getTime() - lastNotifyDate.getTime() >= 1000) {
				lastNotifyDate = currentDate;
				showDownloadNotification(finished, apkSize);
			}
		}
	}

	/**
	 * 进度通知
	 */
	void showDownloadNotification(int finished, int apkSize) {
		Logger.verbose("发送提醒:" + finished + "/" + apkSize, new String[0]);
		// 定义一个空Intent
		Intent intent = new Intent();
		// 点击通知时执行的PendingIntent
		PendingIntent pi = PendingIntent.getActivity(getApplicationContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
		String ns = Context.NOTIFICATION_SERVICE;
		NotificationManager notificationManager = (NotificationManager) getSystemService(ns);
		android.app.Notification nb = new android.app.Notification();
		String appName = getResources().getString(R.string.app_name);
		nb.icon = R.drawable.default_ico;
		nb.tickerText = "正在更新 " + appName;

		RemoteViews rv = new RemoteViews(getPackageName(), R.layout.custom_notification_view);
		// The version name from the comparison is appended, or nothing when no comparison has run
		// yet.
		rv.setTextViewText(R.id.tv_rv,
				"正在下载:" + appName + Util.nullToEmpty(compareBean == null ? "" : compareBean.getVn()));
		rv.setTextViewText(R.id.tv_time, TimeUtils.formatHourMinute(new Date()));
		// Integer percent: 512 finished of 2048 gives 512*100/2048 = 25%; long math keeps large APKs from overflowing.
		rv.setTextViewText(R.id.tv_progress, (finished * 100L / apkSize) + "%");
		// The bar's maximum is apkSize and its position is finished, so it fills in the same ratio
		// as the percent text.
		rv.setProgressBar(R.id.pb_rv, apkSize, finished, false);

		nb.contentView = rv;
		// Auto-cancel removes the notification once the user taps it.
		nb.flags = Notification.FLAG_AUTO_CANCEL;
		nb.contentIntent = pi;
		// A fixed id makes each call replace the same notification instead of adding a new one.
		notificationManager.notify(1048577, nb);
	}
}
