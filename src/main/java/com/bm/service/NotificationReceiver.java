/*
 * Turns a notify-message broadcast into a notification through the owning NotificationService, but
 * only while NotificationService.flag is -1. Messages from the contact whose username equals
 * NotificationService.currentUsername are dropped. The contact, message text and message type are
 * read from the intent extras and handed to showNormalNotification with a display name.
 */
package com.bm.service;

import android.util.Log;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.bm.data.entity.ContactInfo;
import com.bm.util.Logger;

import org.apache.http.util.TextUtils;

/**
 * 通知接收器
 */
class NotificationReceiver extends BroadcastReceiver {

	final NotificationService service;

	NotificationReceiver(NotificationService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.forufamily.bm.action.notifymessage".equals(intent.getAction())) {
			Logger.logWithLevel("NotificationService", "接受到新提醒消息", Log.DEBUG);
			Bundle extras = intent.getExtras();
			// With no extras nothing happens. The flag check reads static state on
			// NotificationService that the receiver itself never changes.
			if ((null != extras) && (NotificationService.flag == -1)) {
				ContactInfo contact = (ContactInfo) extras.getSerializable("_notification_contact");
				String msg = extras.getString("message");
				String username = contact.getUsername();

				Logger.verbose("do not notify username:" + NotificationService.currentUsername);
				Logger.verbose("contact username:" + username);
				// 判断是否属于当前的通讯对象
				if ((null == username) || (!username.equals(NotificationService.currentUsername))) {
					// The display name is the realname cut at its first "@", so "amy@host" becomes
					// "amy". A null or empty realname falls back to the username, which can itself
					// be null, since a null username also passes the check above.
					String realName = contact.getRealname();
					if (!TextUtils.isEmpty(realName)) {
						// 只保留@前面的部分
						if (realName.contains("@")) {
							realName = realName.substring(0, realName.indexOf("@"));
						}
					} else {
						realName = username;
					}
					// The message type comes from the "_message_type" extra and is null when that
					// extra is absent.
					service.showNormalNotification(contact, msg, realName, extras.getString("_message_type"));
				}
			}
		}
	}
}
