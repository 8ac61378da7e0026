/*
 * One process-wide counter is shared through getInstance, and each call rebinds userId, so the
 * latest caller decides whose counts are made. After register, EventBus runs the two
 * onEventBackgroundThread handlers off the main thread; each recounts in full and posts a fresh
 * CountEvent. A direct updateCounts call runs on the caller's thread.
 */
package com.bm.ui.util;

import android.content.Context;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.RecentContact;
import com.bm.data.entity.event.CountEvent;
import com.bm.data.entity.event.FriendshipNotifyEvent;
import com.bm.data.entity.event.MessageNotifyEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Counts the user's unread chat messages (over the recent conversations) and friend requests, and
 * posts them as a CountEvent; once registered it recounts on each incoming message or request.
 */
public class ContactMessageCounter {

	private static ContactMessageCounter instance;
	private final LocalDataManager dataManager;
	private String userId;

	private ContactMessageCounter(Context context) {
		dataManager = LocalDataManager.getInstance(context);
	}

	public static synchronized ContactMessageCounter getInstance(Context context, String userId) {
		if (instance == null) {
			// The application context keeps the long-lived singleton from holding on to the first
			// caller's activity.
			instance = new ContactMessageCounter(context.getApplicationContext());
		}
		instance.userId = userId;
		return instance;
	}

	public void register() {
		// The check avoids registering twice, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	public void unregister() {
		EventBus.getDefault().unregister(this);
	}

	public void onEventBackgroundThread(MessageNotifyEvent event) {
		updateCounts();
	}

	public void onEventBackgroundThread(FriendshipNotifyEvent event) {
		updateCounts();
	}

	public void updateCounts() {
		int messages = 0;
		// A null list counts as zero messages; for three recents whose counts are 2, 0 and 5, the
		// posted message count is 7.
		List<RecentContact> recents = dataManager.getRecentContacts(userId);
		if (recents != null) {
			for (RecentContact contact : recents) {
				messages += dataManager.countMessagesBetween(contact.getCid(), userId);
			}
		}
		EventBus.getDefault().post(new CountEvent(messages, dataManager.countFriendshipMessages()));
	}
}
