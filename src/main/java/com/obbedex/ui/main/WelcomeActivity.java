/*
 * Splash screen that runs start-up checks and then moves on to the main or login screen.
 * initWelcome syncs feedback, hands the agent to the application, stops if no SD card is
 * available, binds UpdateService and calls enterApp. If there is a live communication connection
 * or auto-login is on, it goes straight to MainActivity. Otherwise a fade on the splash image ends
 * in onAnimationEnd, which opens the login screen. finish() unbinds the update service, and
 * onDestroy unbinds it once more.
 */
package com.obbedex.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Build;
import android.util.Log;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import com.zenvemex.app.BMApplication;
import com.bm.service.CommunicationService;
import com.bm.service.UpdateService;
import com.bm.ui.longin.LoginAndRegActivity_;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.umeng.fb.FeedbackAgent;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_welcome)
public class WelcomeActivity extends Activity implements Animation.AnimationListener {

	private static final String TAG = "WelcomeAcitivity";

	@ViewById
	protected ImageView splashImage;

	private FeedbackAgent feedbackAgent;

	/**
	 * Created with the activity, so the same connection serves the bind and the unbind calls in
	 * finish and onDestroy.
	 */
	private ServiceConnection serviceConnection = new WelcomeServiceConnection(
			this);

	@AfterViews
	protected void initWelcome() {
		Logger.logWithLevel(TAG,
				"Welcome start:" + System.currentTimeMillis(), Log.DEBUG);
		// 检查反馈
		feedbackAgent = new FeedbackAgent(this);
		feedbackAgent.sync();
		// 传递到Application
		((BMApplication) this.getApplication())
				.setFeedbackAgent(feedbackAgent);
		// 检查SDCard
		if (!Util.isSdCardAvailable()) {
			// Without an SD card the activity finishes before binding the update service or
			// picking a next screen.
			Toast.makeText(this, "SD卡不存在，请检查SD卡!", Toast.LENGTH_SHORT).show();
			finish();
			return;
		}
		// 检查版本更新
		bindUpdateService();
		// 检查自动登录
		enterApp();
		Logger.logWithLevel(TAG, "Welcome end:" + System.currentTimeMillis(),
				Log.DEBUG);
		// The translucent status bar is applied only on API 19 and above.
		if (Build.VERSION.SDK_INT >= 19) {
			Util.setTranslucentStatus(this.getWindow(), true);
		}
	}

	private void bindUpdateService() {
		boolean flag = bindService(new Intent(this, UpdateService.class),
				serviceConnection, Context.BIND_AUTO_CREATE);
		if (!flag) {
			Logger.verbose("绑定UpdateService服务失败", new String[0]);
		}
	}

	@Override
	protected void onResume() {
		Logger.logWithLevel(TAG,
				"Welcome onResume:" + System.currentTimeMillis(), Log.DEBUG);
		super.onResume();
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		goToLogin();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}

	@Override
	public void onAnimationStart(Animation animation) {
		Logger.logWithLevel(TAG,
				"onAnimationStart:" + System.currentTimeMillis(), Log.DEBUG);
	}

	private void enterApp() {
		
		if (canSkipWelcome()) {
			startActivity(new Intent(this, MainActivity.class));			
			WelcomeActivity.this.finish();
		} else {
			// Fades the splash image from 0.2 to full opacity over 3000 ms with no delay;
			// onAnimationEnd then opens login.
			AlphaAnimation alphaAnim = new AlphaAnimation(0.2F, 1f);
			alphaAnim.setAnimationListener(this);
			alphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
			alphaAnim.setStartOffset(0);
			alphaAnim.setDuration(3000);
			splashImage.startAnimation(alphaAnim);
			Logger.logWithLevel(TAG,
					"启动anmation:" + System.currentTimeMillis(), Log.DEBUG);
		}
	}

	private boolean canSkipWelcome() {
		// True when the communication service reports a connection or auto-login is enabled.
		return CommunicationService.isConnected() || Util.isAutoLogin(this);
	}

	private void goToLogin() {
		Intent intent = new Intent();
		intent.setClass(this, LoginAndRegActivity_.class);
		startActivity(intent);
		WelcomeActivity.this.finish();
	}

	@Override
	public void finish() {
		// Any call to finish unbinds first, including the SD card exit, where nothing was bound
		// yet.
		unbindUpdateService();
		super.finish();
	}

	@Override
	protected void onDestroy() {
		Util.unbindServiceQuietly(this, serviceConnection);
		super.onDestroy();
	}

	protected void unbindUpdateService() {
		if (this.serviceConnection != null) {
			// unbindService throws IllegalArgumentException for a connection that is not bound, as
			// after the SD card exit; the exception is printed and ignored.
			try {
				this.unbindService(this.serviceConnection);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
