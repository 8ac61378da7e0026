// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) device: login polls the server stand-in's /im relay for the account's messages.
package com.yuntongxun.ecsdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * initial, then setOnChatReceiveListener/setOnDeviceConnectListener, then login(account) with the
 * wire id ("a_" + user id). While logged in, a background poll hands the account's new messages to
 * the receive listener on the main looper: the ones waiting at login through
 * onReceiveOfflineMessage, later ones through OnReceivedMessage. The last seq seen is kept per
 * account, so a message is delivered once. The device keeps an id of its own; when the account
 * logs in on another device, the relay ends this session and it is reported as CONNECT_FAILED
 * with SdkErrorCode.SDK_KICKED_OFF, and the poll ends.
 */
public class ECDevice {

	private static final long POLL_INTERVAL = 1000;

	public enum ECConnectState {
		CONNECTING, CONNECT_SUCCESS, CONNECT_FAILED
	}

	public interface InitListener {
		void onInitialized();

		void onError(Exception e);
	}

	public interface OnECDeviceConnectListener {
		void onConnect();

		void onConnectState(ECConnectState state, ECError error);

		void onDisconnect(ECError error);
	}

	public interface OnLogoutListener {
		void onLogout();
	}

	private static Handler main;
	private static final ECChatManager chatManager = new ECChatManager();
	private static Context context;
	private static volatile OnChatReceiveListener receiveListener;
	private static volatile OnECDeviceConnectListener connectListener;
	/** Each login gets a new number; a poll whose number is no longer current ends. */
	private static volatile int session;

	private ECDevice() {
	}

	public static void initial(Context ctx, InitListener listener) {
		context = ctx.getApplicationContext() != null ? ctx.getApplicationContext() : ctx;
		if (listener != null) {
			listener.onInitialized();
		}
	}

	public static boolean isInitialized() {
		return context != null;
	}

	public static ECChatManager getECChatManager() {
		return chatManager;
	}

	public static void setOnChatReceiveListener(OnChatReceiveListener listener) {
		receiveListener = listener;
	}

	public static void setOnDeviceConnectListener(OnECDeviceConnectListener listener) {
		connectListener = listener;
	}

	/** Connects as account: reports CONNECT_SUCCESS and onConnect once the relay answers. */
	public static synchronized void login(final String account) {
		// The account comes in as a plain string, unlike the SDK, whose login takes an
		// ECInitParams carrying the user id, app key and token.
		final int current = ++session;
		if (context == null || account == null) {
			reportState(false, new ECError(context == null ? "not initialized" : "no account"));
			return;
		}
		reportConnecting();
		new Thread(() -> poll(account, current), "ECDevice-poll").start();
	}

	public static synchronized void logout(OnLogoutListener listener) {
		session++;
		if (listener != null) {
			runOnMain(listener::onLogout);
		}
	}

	private static void poll(String account, int current) {
		SharedPreferences prefs = context.getSharedPreferences("ecsdk", Context.MODE_PRIVATE);
		String key = "seq_" + account;
		String device = prefs.getString("device", null);
		if (device == null) {
			device = UUID.randomUUID().toString();
			prefs.edit().putString("device", device).apply();
		}
		Boolean connected = null;
		boolean loggedIn = false;
		boolean offlineDone = false;
		while (current == session) {
			try {
				final List<ECMessage> msgs = new ArrayList<ECMessage>();
				long last = Relay.fetch(account, device, !loggedIn, prefs.getLong(key, 0), msgs);
				loggedIn = true;
				if (!Boolean.TRUE.equals(connected)) {
					connected = true;
					reportState(true, new ECError("ok"));
				}
				if (current != session) {
					break;
				}
				deliver(msgs, !offlineDone);
				offlineDone = true;
				prefs.edit().putLong(key, last).apply();
			} catch (Relay.KickedOff e) {
				if (current == session) {
					reportState(false, new ECError(SdkErrorCode.SDK_KICKED_OFF, e.getMessage()));
				}
				return;
			} catch (IOException | RuntimeException e) {
				if (!Boolean.FALSE.equals(connected)) {
					connected = false;
					reportState(false, new ECError(String.valueOf(e)));
				}
			}
			try {
				Thread.sleep(POLL_INTERVAL);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	private static void deliver(final List<ECMessage> msgs, final boolean offline) {
		runOnMain(() -> {
			OnChatReceiveListener l = receiveListener;
			if (l == null) {
				return;
			}
			if (offline) {
				if (!msgs.isEmpty()) {
					l.onReceiveOfflineMessage(msgs);
				}
				l.onReceiveOfflineMessageCompletion();
			} else {
				for (ECMessage m : msgs) {
					l.OnReceivedMessage(m);
				}
			}
		});
	}

	private static void reportConnecting() {
		runOnMain(() -> {
			OnECDeviceConnectListener l = connectListener;
			if (l != null) {
				l.onConnectState(ECConnectState.CONNECTING, new ECError("connecting"));
			}
		});
	}

	private static void reportState(final boolean ok, final ECError error) {
		runOnMain(() -> {
			OnECDeviceConnectListener l = connectListener;
			if (l == null) {
				return;
			}
			l.onConnectState(ok ? ECConnectState.CONNECT_SUCCESS : ECConnectState.CONNECT_FAILED, error);
			if (ok) {
				l.onConnect();
			} else {
				l.onDisconnect(error);
			}
		});
	}

	static void runOnMain(Runnable r) {
		mainHandler().post(r);
	}

	static void runOnMainDelayed(Runnable r, long delay) {
		mainHandler().postDelayed(r, delay);
	}

	static void cancel(Runnable r) {
		mainHandler().removeCallbacks(r);
	}

	private static synchronized Handler mainHandler() {
		if (main == null || main.getLooper() != Looper.getMainLooper()) {
			main = new Handler(Looper.getMainLooper());
		}
		return main;
	}
}
