/*
 * Base activity that captures the visible window, saves it to a path chosen by the subclass, and
 * offers an action sheet of subclass items for the saved image, with this activity handling item
 * clicks. On creation it also builds two checker queues, one prompting the user to bind a card and
 * one prompting an upgrade, with the small listeners in this package as their dialog buttons.
 * Cancelling the sheet dismisses it and calls onRetry. The deprecated nested task runs the same
 * capture off the main thread and shows the same sheet when it finishes.
 */
package com.bm.ui;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.os.Bundle;

import com.bm.data.typetoken.JsonParser3;
import com.zenvemex.ui.components.ActionSheetDialog;
import com.bm.ui.util.access.AccessChecker;
import com.bm.ui.util.access.CompositeChecker;
import com.bm.ui.util.access.PrimaryDoctorCheck;
import com.bm.ui.util.access.VipLevelCheck;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.bm.h.capture.ScreenCapture;
import com.example.zenvemex.R;

import java.util.Map;

import org.apache.http.util.TextUtils;

public abstract class ScreenshotDialogActivity extends BaseActivity implements
		DialogInterface.OnClickListener {
	/**
	 * Path of the last successful capture; a failed capture leaves it unchanged.
	 */
	protected String screenshotPath;
	protected CompositeChecker bindDialogQueue;
	protected CompositeChecker upgradeDialogQueue;
	private boolean capturing = false;
	/**
	 * Starts true and is changed only by checkFreeConsult.
	 */
	protected boolean freeConsultValid = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDialogs();
	}

	protected String getScreenshotTag() {
		return null;
	}

	// 检查免费咨询服务是否过期，message为"0"时仍有效
	private void checkFreeConsult(String param) {
		// A null parse result leaves freeConsultValid as it was; any other message, including a
		// missing one, sets it to false.
		String result = dataStore.getChat24Hour(param);
		Logger.verbose("检查免费咨询服务是否过期，result:" + result);
		Map map = (Map) new JsonParser3().parse(result, Boolean.valueOf(true));
		if (map != null) {
			if ("0".equals(map.get("message"))) {
				freeConsultValid = true;
			} else {
				freeConsultValid = false;
			}
		}
	}

	private void initDialogs() {//初始化提示绑定信息对话框
		bindDialogQueue = new CompositeChecker();
		// Both checkers read getUserInfo() during onCreate, right after super.onCreate.
		AccessChecker bindChecker = new PrimaryDoctorCheck(this, getUserInfo());
		bindChecker.setNegativeButton(R.string.cancel,new CancelClickListener(this));
		bindChecker.setPositiveButton(R.string.tobindcard,new BindCardClickListener(this));
		bindDialogQueue.add(bindChecker);
		//提示升级
		upgradeDialogQueue = new CompositeChecker();
		AccessChecker upgradeChecker = new VipLevelCheck(this, getUserInfo());
		upgradeChecker.setNegativeButton(R.string.cancel, new DismissClickListener(this));
		upgradeChecker.setPositiveButton(R.string.toupgrade, new VipTipClickListener(this));
		upgradeDialogQueue.add(upgradeChecker);
	}

	protected void showScreenshotDialog() {
		String screenshotPath = captureScreen();
		// This TextUtils is the Apache HTTP one; a null path and an empty path both count as
		// failure.
		if (TextUtils.isEmpty(screenshotPath)) {
			showMessage("截图失败");
		} else {
			this.screenshotPath = screenshotPath;
			ActionSheetDialog dialogBuilder = new ActionSheetDialog(this);
			dialogBuilder.setCancelable(false);
			dialogBuilder.setTitle(R.string.jh_tz_select_please);
			// Item taps go to this activity's onClick, which subclasses must supply.
			dialogBuilder.setItems(getItemsResId(), this);
			dialogBuilder.setItemTextColor(Color.parseColor("#000000"));
			dialogBuilder.setItemTextSize(16.0F);
			dialogBuilder.applyItemStyle();
			dialogBuilder.setPositiveButton(R.string.cancel,
					new DismissAndRetryListener(this));
			dialogBuilder.show();
		}
	}

	private String captureScreen() {
		String path = null;
		Rect frm = getWindowFrame();
		// Any exception, including one from saving, yields null, which the caller reports as a
		// failure.
		try {
			ScreenCapture capture = new ScreenCapture();
			// The crop offset is the header's height.
			capture.setCropOffset(header.getHeight());
			Bitmap screeshot = capture.captureWindow(this, frm);
			Logger.verbose("抓取截图,图片是否为空:"+(screeshot==null));
			path = getSavePath();
			Logger.verbose("抓取截图完成,保存路径:"+path);
			Util.saveBitmapToFile(screeshot, path);
			Logger.verbose("抓取截图完成");
		} catch (Exception e1) {
			e1.printStackTrace();
			path = null;
		}
		return path;
	}

	/**
	 * Overridable; by default this is the decor view's visible display frame.
	 */
	protected Rect getWindowFrame() {
		Rect frm = new Rect();
		getWindow().getDecorView().getWindowVisibleDisplayFrame(frm);
		return frm;
	}

	protected abstract int getItemsResId();

	protected abstract String getSavePath();

	protected abstract void onRetry();

	/**
	 * Marked deprecated. The capture runs in doInBackground and the dialog in onPostExecute on the
	 * main thread, with capturing true in between.
	 */
	@Deprecated
	class ScreenshotTask extends AsyncTask<Void, Void, String> {
		@Override
		protected void onPreExecute() {
			capturing = true;
			super.onPreExecute();
		}
		/**
		 * 在后台运行
		 */
		@Override
		protected String doInBackground(Void... params) {
			return captureInBackground(params);
		}
		@Override
		protected void onPostExecute(String result) {
			onCaptured(result);
		}
		protected String captureInBackground(Void... params) {
			return captureScreen();
		}
		/**
		 * Builds the same sheet as showScreenshotDialog plus a clock icon, with
		 * ScreenshotRetryListener on the cancel button.
		 */
		protected void onCaptured(String result) {
			capturing = false;
			if (TextUtils.isEmpty(result)) {
				showMessage("截图失败");
			} else {
				screenshotPath = result;
				ActionSheetDialog dialogBuilder = new ActionSheetDialog(
						ScreenshotDialogActivity.this);
				dialogBuilder.setCancelable(false);
				dialogBuilder.setTitle(R.string.jh_tz_select_please);
				dialogBuilder.setIcon(R.drawable.s_ico_clock);
				dialogBuilder
						.setItems(getItemsResId(), ScreenshotDialogActivity.this);
				dialogBuilder.setItemTextColor(Color.parseColor("#000000"));
				dialogBuilder.setItemTextSize(16.0F);
				dialogBuilder.applyItemStyle();
				dialogBuilder.setPositiveButton(R.string.cancel,
						new ScreenshotRetryListener(ScreenshotDialogActivity.this));
				dialogBuilder.show();
				super.onPostExecute(result);
			}
		}
	}
}
