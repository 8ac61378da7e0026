/*
 * Checks for a newer app version with VersionManager and shows an UpdateDialog when one is needed.
 * checkUpdate starts a check and a 30 second reset timer. onVersionCompared cancels the timer and
 * either shows the dialog or ends the check. The download listeners drive progressDialog and end
 * the check once the download completes. checking stops a second check from starting while one is
 * in progress.
 */
package com.bm.service;

import android.app.ProgressDialog;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;

import com.bm.util.Logger;
import com.zenvemex.ui.components.UpdateDialog;

import quaneza.sharoncn.android.updateutil.VersionManager;
import quaneza.sharoncn.android.updateutil.entity.CompareBean;
import quaneza.sharoncn.android.updateutil.interfaces.OnDownloadedLinstener;
import quaneza.sharoncn.android.updateutil.interfaces.OnDownloadingListener;
import quaneza.sharoncn.android.updateutil.interfaces.OnVersionComparedListener;

/**
 * 版本升级服务: 向服务器查询最新版本, versionCode 更高时弹出升级对话框
 */
public class UpdateService extends Service implements OnVersionComparedListener, OnDownloadingListener,
		OnDownloadedLinstener {

	/** 查询无回应时复位 checking 的时间 */
	private static final long CHECK_TIMEOUT = 30 * 1000;

	/** 为 false 时拒绝升级即退出程序 */
	static boolean cancelable = true;

	/**
	 * Created in onCreate with this service as its compare, progress and completion listener, so
	 * checkUpdate must only run after onCreate.
	 */
	VersionManager versionManager;
	UpdateDialog updateDialog;
	ProgressDialog progressDialog;
	/** 正在检查或等待用户选择时不再重复检查 */
	boolean checking = false;

	/**
	 * Created with no Looper argument, so it posts to the thread that creates the service, which
	 * is the main thread.
	 */
	private Handler handler = new Handler();

	public static void setCancelable(boolean b) {
		cancelable = b;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		versionManager = new VersionManager(this);
		versionManager.setOnVersionComparedListener(this);
		versionManager.setDownloadingListener(this);
		versionManager.setOnDownloadedListener(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new UpdateBinder();
	}

	public void checkUpdate() {
		// A call during a running check, or while the dialog is waiting for the user, is dropped.
		if (checking) {
			return;
		}
		Logger.verbose("检查版本更新------------------");
		checking = true;
		versionManager.initVersion();
		// If no comparison arrives within 30000 ms, UpdatingFlagResetter runs as a fallback.
		handler.postDelayed(new UpdatingFlagResetter(this), CHECK_TIMEOUT);
	}

	@Override
	public void onVersionCompared(CompareBean bean) {
		// Removes every pending callback on this handler, including the timeout reset, because an
		// answer has arrived.
		handler.removeCallbacksAndMessages(null);
		// When an update is needed, checking stays true while the dialog is showing; its listeners
		// or onDownloaded end the check.
		if (bean.isNeedUpdate()) {
			updateDialog = new UpdateDialog(this, bean, true);
			updateDialog.setUpdateListener(new UpdateConfirmListener(this, bean));
			updateDialog.setCancelListener(new UpdateCancelListener(this));
			updateDialog.show();
		} else {
			checking = false;
		}
	}

	@Override
	public void onDownloading(int count, int total) {
		// Progress is shown only while progressDialog exists; until then the counts are ignored.
		if (progressDialog != null) {
			progressDialog.setMax(total);
			progressDialog.setProgress(count);
		}
	}

	@Override
	public void onDownloaded(String path, long size) {
		// A finished download ends the check, so checkUpdate can run again.
		checking = false;
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
	}

	public class UpdateBinder extends Binder {
		public UpdateService getService() {
			return UpdateService.this;
		}
	}
}
