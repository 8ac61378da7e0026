/*
 * Keeps the app logged in to the cloud communication SDK. connect logs in, and initializes the SDK
 * first if it is not initialized yet. ConnectionListener receives connect states through
 * DeviceEventManager: it updates the static connected flag, posts LoginEvent or KickedOffEvent on
 * EventBus, and after an ordinary failure schedules a reconnect 30 seconds later while connectMode
 * is set. stop and logout clear connectMode so no further reconnects happen.
 */
package com.bm.service;

import android.util.Log;
import android.app.Service;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Binder;
import android.os.IBinder;

import com.bm.chat.adapter.ConnectionEventAdapter;
import com.bm.data.entity.LoginEvent;
import com.bm.data.entity.event.KickedOffEvent;
import com.bm.talk.event.DeviceEventManager;
import com.bm.talk.event.ReceiveEventManager;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.SdkErrorCode;

import de.greenrobot.event.EventBus;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 云通讯连接服务: 以 "a_" + 用户id 登录云通讯, 登录结果以 LoginEvent 发布, 断线后定时重连
 */
public class CommunicationService extends Service {

	public enum ConnectMode {
		USER
	}

	private static final String TAG = "CommunicationService";
	private static final String MESSAGE_RECONNECT = "reconnect";
	private static final long RECONNECT_DELAY_SECONDS = 30;

	/**
	 * Static and volatile, so every instance and every thread reading isConnected sees the latest
	 * state.
	 */
	private static volatile boolean connected = false;

	private SharedPreferences preferences;
	/** 为空表示不需要保持连接 */
	private ConnectMode connectMode;
	private Subscription reconnectTask;
	/**
	 * A single instance is kept so that onDestroy removes the same listener that onCreate added.
	 */
	private final ConnectionListener connectionListener = new ConnectionListener();

	public static boolean isConnected() {
		return connected;
	}

	static void logReconnectScheduled() {
		Logger.logWithLevel(TAG, "云通讯连接断开, " + RECONNECT_DELAY_SECONDS + "秒后重连", Log.DEBUG);
	}

	/**
	 * Marks the service as disconnected and logs it; stop calls the SDK logout but does not clear
	 * the flag itself.
	 */
	static void onLogoutComplete() {
		connected = false;
		Logger.logWithLevel(TAG, "云通讯已注销", Log.DEBUG);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		preferences = getSharedPreferences("USERSHARE", MODE_PRIVATE);
		// The listener is registered with DeviceEventManager before that manager is installed as
		// the SDK's connect listener, so no connect state can arrive before the listener is in
		// place.
		DeviceEventManager.addListener(connectionListener);
		ECDevice.setOnDeviceConnectListener(DeviceEventManager.getInstance());
		ECDevice.setOnChatReceiveListener(ReceiveEventManager.getInstance());
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// 自动登录时由应用启动的服务直接连接
		if (!connected && Util.isAutoLogin(this)) {
			connect(ConnectMode.USER);
		}
		// The service asks to be restarted after being killed; onStartCommand does not read the
		// intent, so a restart with a null intent still reconnects when auto login is on.
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		// Each bind returns a new binder, and every binder hands back this same service.
		return new CommunicationBinder();
	}

	@Override
	public void onDestroy() {
		// Cancels the pending reconnect and removes the listener, but does not log out of the SDK.
		cancelReconnect();
		DeviceEventManager.removeListener(connectionListener);
		super.onDestroy();
	}

	public void connect(ConnectMode mode) {
		connectMode = mode;
		cancelReconnect();
		// The SDK account is "a_" followed by the U_ID stored in the USERSHARE preferences.
		final String account = "a_" + preferences.getString("U_ID", "");
		Logger.logWithLevel(TAG, "连接云通讯:" + account, Log.DEBUG);
		if (ECDevice.isInitialized()) {
			ECDevice.login(account);
		} else {
			// If initialization succeeds, login runs in the callback; if it fails, a failed
			// LoginEvent is posted.
			ECDevice.initial(this, new ECDevice.InitListener() {
				@Override
				public void onInitialized() {
					ECDevice.login(account);
				}

				@Override
				public void onError(Exception e) {
					EventBus.getDefault().post(new LoginEvent(false, "云通讯初始化失败"));
				}
			});
		}
	}

	/**
	 * 断开连接, 不再重连
	 */
	public void stop() {
		// connectMode is cleared before anything else, so a CONNECT_FAILED that arrives while
		// logging out does not schedule a reconnect.
		connectMode = null;
		cancelReconnect();
		// The SDK logout is called only while connected.
		if (connected) {
			ECDevice.logout(LogoutListener.getInstance());
		}
	}

	public void logout() {
		stop();
		// Turning off auto login keeps onStartCommand from connecting again on the next start.
		Util.disableAutoLogin(this);
	}

	void handleMessage(String message) {
		// The reconnect is skipped if stop ran or a connection came up while the delay was
		// pending.
		if (MESSAGE_RECONNECT.equals(message) && connectMode != null && !connected) {
			connect(connectMode);
		}
	}

	private void scheduleReconnect() {
		// Any earlier pending reconnect is cancelled, so at most one is ever waiting.
		cancelReconnect();
		// Emits the reconnect message once, 30 seconds later, on the main thread, to
		// MessageHandler; LogoutInitAction runs when the subscription starts.
		reconnectTask = Observable.just(MESSAGE_RECONNECT)
				.delay(RECONNECT_DELAY_SECONDS, TimeUnit.SECONDS)
				.observeOn(AndroidSchedulers.mainThread())
				.doOnSubscribe(LogoutInitAction.getInstance())
				.subscribe(MessageHandler.of(this));
	}

	private void cancelReconnect() {
		if (reconnectTask != null) {
			reconnectTask.unsubscribe();
			reconnectTask = null;
		}
	}

	public class CommunicationBinder extends Binder {
		public CommunicationService getService() {
			return CommunicationService.this;
		}
	}

	class ConnectionListener extends ConnectionEventAdapter {

		@Override
		public void onConnectState(ECDevice.ECConnectState state, ECError error) {
			super.onConnectState(state, error);
			if (state == ECDevice.ECConnectState.CONNECT_SUCCESS) {
				// LoginEvent(true) is posted only on the change from disconnected to connected, so
				// repeated success states do not post it again.
				boolean first = !connected;
				connected = true;
				// 用户登录连接成功后, 下次启动自动登录
				if (connectMode == ConnectMode.USER) {
					Util.enableAutoLogin(CommunicationService.this);
				}
				if (first) {
					EventBus.getDefault().post(new LoginEvent(true, null));
				}
			} else if (state == ECDevice.ECConnectState.CONNECT_FAILED && error != null
					&& error.errorCode == SdkErrorCode.SDK_KICKED_OFF) {
				// 账号在其他设备登录: 不再重连
				connected = false;
				connectMode = null;
				cancelReconnect();
				EventBus.getDefault().post(new KickedOffEvent());
			} else if (state == ECDevice.ECConnectState.CONNECT_FAILED) {
				// Example: connected, then the connection drops, so no LoginEvent is posted and a
				// reconnect is due in 30 s; if that attempt fails too, connected is already false,
				// so LoginEvent(false) is posted and another reconnect is scheduled.
				boolean wasConnected = connected;
				connected = false;
				if (!wasConnected) {
					EventBus.getDefault().post(new LoginEvent(false, "连接云服务器失败"));
				}
				// Only connect sets connectMode; stop and being kicked off clear it, and then no
				// reconnect is scheduled.
				if (connectMode != null) {
					scheduleReconnect();
				}
			}
		}
	}
}
