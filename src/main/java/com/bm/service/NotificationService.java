/*
 * Turns EventBus message and friend-request events into status bar notifications. A message event
 * does not notify directly: it becomes an ACTION_NOTIFY_MESSAGE broadcast handled by
 * NotificationReceiver, which is registered in onCreate, and showNormalNotification then posts the
 * notification. Friend requests are posted directly. Tapping a notification opens MainActivity
 * with extras naming the contact and message type, or marking a friend request.
 */
package com.bm.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.FreechatMessage;
import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.event.FriendshipNotifyEvent;
import com.bm.data.entity.event.MessageNotifyEvent;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.obbedex.ui.main.MainActivity;

import de.greenrobot.event.EventBus;

/**
 * 新消息、好友请求的状态栏提醒; 点击提醒回到主界面并打开对应的聊天或新朋友页
 */
public class NotificationService extends Service {

	public static final String ACTION_NOTIFY_MESSAGE = "com.forufamily.bm.action.notifymessage";

	/**
	 * Used both as the notification id and as the PendingIntent request code, so each new message
	 * notification replaces the one before it while a friend request keeps its own slot.
	 */
	private static final int MESSAGE_NOTIFICATION_ID = 1;
	private static final int FRIENDSHIP_NOTIFICATION_ID = 2;

	/** 各提醒开关占一位, -1 即全部打开时才提醒新消息 */
	static int flag = -1;
	/** 正在聊天的对象, 其消息不提醒 */
	static String currentUsername;

	private NotificationReceiver receiver;

	public static void setCurrentUsername(String username) {
		currentUsername = username;
	}

	/**
	 * Sets or clears bit index of flag. Example: flag is -1; updateFlag(3, false) gives ~8, which
	 * is -9; updateFlag(3, true) sets it back to -1.
	 */
	public static void updateFlag(int index, boolean enabled) {
		if (enabled) {
			flag |= 1 << index;
		} else {
			flag &= ~(1 << index);
		}
	}

	@Override
	public void onCreate() {
		super.onCreate();
		receiver = new NotificationReceiver(this);
		// The receiver must be registered before this service joins EventBus, so the first message
		// event already has a receiver for its broadcast.
		registerReceiver(receiver, new IntentFilter(ACTION_NOTIFY_MESSAGE));
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		// Unregistered in the reverse order of onCreate; unregisterReceiverQuietly is used for the
		// receiver.
		EventBus.getDefault().unregister(this);
		Util.unregisterReceiverQuietly(this, receiver);
		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	/**
	 * 新消息交给 NotificationReceiver, 由它决定是否提醒
	 */
	public void onEvent(MessageNotifyEvent event) {
		TalkMessage msg = event.msg;
		// customMessage, when present, replaces the message's own content as the notification
		// text; no display name is passed, so an unknown sender gets a null real name.
		notifyMessage(msg.getFrom(), null, event.customMessage != null ? event.customMessage : msg.getContent(), null);
	}

	/**
	 * 免费咨询消息同样提醒; 点击打开免费咨询聊天 (_message_type 为 "freechat")
	 */
	public void onEvent(FreechatMessage event) {
		notifyMessage(event.message.getFrom(), event.username, event.message.getContent(), "freechat");
	}

	private void notifyMessage(String from, String name, String message, String messageType) {
		// A sender who is not a local friend gets a minimal ContactInfo holding only the username
		// and the given name.
		ContactInfo contact = LocalDataManager.getInstance(this).getFriend(from);
		if (contact == null) {
			contact = new ContactInfo();
			contact.setUsername(from);
			contact.setRealname(name);
		}
		Intent intent = new Intent(ACTION_NOTIFY_MESSAGE);
		// Limiting the broadcast to this app's package keeps other apps from receiving the contact
		// and message text.
		intent.setPackage(getPackageName());
		intent.putExtra("_notification_contact", contact);
		intent.putExtra("message", message);
		intent.putExtra("_message_type", messageType);
		sendBroadcast(intent);
	}

	/**
	 * EventBus calls this on the main thread; a missing real name becomes an empty title rather
	 * than null.
	 */
	public void onEventMainThread(FriendshipNotifyEvent event) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("_notification_fs", true);
		notify(FRIENDSHIP_NOTIFICATION_ID, Util.nullToEmpty(event.message.getRealname()), event.message.getMessage(), intent);
	}

	/**
	 * The PendingIntent is created with FLAG_UPDATE_CURRENT under the same request code, so its
	 * extras are always those of the latest contact.
	 */
	void showNormalNotification(ContactInfo contact, String msg, String title, String messageType) {
		Intent intent = new Intent(this, MainActivity.class);
		intent.putExtra("_notification_contact", contact);
		intent.putExtra("_message_type", messageType);
		notify(MESSAGE_NOTIFICATION_ID, title, msg, intent);
	}

	private void notify(int id, String title, String text, Intent intent) {
		// NEW_TASK is needed to start an activity from a service; SINGLE_TOP passes the intent to
		// an existing top MainActivity instead of creating another.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
		PendingIntent contentIntent = PendingIntent.getActivity(this, id, intent,
				PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		// setAutoCancel removes the notification once it is tapped.
		Notification n = new Notification.Builder(this)
				.setSmallIcon(R.drawable.icon_notification)
				.setTicker(text)
				.setContentTitle(title)
				.setContentText(text)
				.setContentIntent(contentIntent)
				.setAutoCancel(true)
				.build();
		((NotificationManager) getSystemService(NOTIFICATION_SERVICE)).notify(id, n);
		Logger.verbose("提醒已发送:" + title);
	}
}
