package com.bm.ui.util;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bm.data.LocalDataManager;
import com.bm.data.dao.FriendshipMessageDao;
import com.bm.data.dao.MessageDao;
import com.bm.data.entity.event.CountEvent;
import com.bm.util.TaskExecutor2;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 统计未读消息和待处理好友请求的数量, 以 CountEvent 发布; 注册后消息表或好友请求表变化时重新统计
 */
public class ContactMessageCounter {

	private static ContactMessageCounter instance;

	private Context context;
	private String userId;
	private final ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
		@Override
		public void onChange(boolean selfChange) {
			updateCounts();
		}
	};

	private ContactMessageCounter(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized ContactMessageCounter getInstance(Context context, String userId) {
		if (instance == null) {
			instance = new ContactMessageCounter(context);
		}
		instance.userId = userId;
		return instance;
	}

	public void register2() {
		context.getContentResolver().registerContentObserver(MessageDao.CONTENT_URI, true, observer);
		context.getContentResolver().registerContentObserver(FriendshipMessageDao.CONTENT_URI, true, observer);
	}

	public void unregister2() {
		context.getContentResolver().unregisterContentObserver(observer);
	}

	/**
	 * 在后台统计, 没有登录用户时都为0
	 */
	public void updateCounts() {
		final String user = userId;
		TaskExecutor2.execute(new Runnable() {
			@Override
			public void run() {
				int messages = 0;
				int friendships = 0;
				if (!TextUtils.isEmpty(user)) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("_readed", "false");
					params.put("_direction", "RECEIVE");
					List<?> unread = new MessageDao(context).query(params);
					messages = unread == null ? 0 : unread.size();
					friendships = LocalDataManager.getInstance(context).countFriendshipMessages();
				}
				EventBus.getDefault().post(new CountEvent(messages, friendships));
			}
		});
	}
}
