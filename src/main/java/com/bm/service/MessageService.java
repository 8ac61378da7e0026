/*
 * A sticky service that stores received and sent chat messages and reacts to friendship events.
 * init registers a MessageReceiver and a SendCallback with the receive and chat event managers and
 * registers the service on EventBus; onDestroy undoes both. A received message is converted; a
 * media body gets a local path and a download through DownloadListener, and the message passes
 * MessageHandlerChain. Unless a handler consumes it, the message is saved or updated, the
 * recent-contact row is written, and events are posted for the UI and notifications. Friendship
 * messages and DownloadFileEvent arrive through EventBus, and contact refreshes run in the
 * background.
 */
package com.bm.service;

import android.util.Log;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.zenvemex.app.BMApplication;
import com.bm.data.LocalDataManager;
import com.bm.data.entity.FriendshipMessage;
import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.TalkMessage.MessageType;
import com.bm.data.entity.event.ContactChangedEvent;
import com.bm.data.entity.event.DownloadFileEvent;
import com.bm.data.entity.event.FriendshipNotifyEvent;
import com.bm.data.entity.event.MessageNotifyEvent;
import com.bm.remote.RemoteDataManager;
import com.bm.talk.event.ChatEventManager;
import com.bm.talk.event.ReceiveEventManager;
import com.bm.chat.adapter.ChatListenerAdapter;
import com.bm.chat.adapter.ReceiveListenerAdapter;
import com.bm.chat.handler.MessageHandlerChain;
import com.bm.util.AppConstants;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.bm.h.message.MessageDispatcher;
import com.yuntongxun.ecsdk.ECDevice;
import com.yuntongxun.ecsdk.ECError;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.androidannotations.annotations.App;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EService;
import org.apache.http.util.TextUtils;

@EService
public class MessageService extends Service {

	public static final String TAG = "MessageService";

	@App
	protected BMApplication app;

	/**
	 * Package-private because DownloadListener updates downloaded messages through it.
	 */
	LocalDataManager messageDao;
	// 监听消息接收
	private MessageReceiver messageListener;
	private SendCallback sendCallback;
	/**
	 * Consulted only for TXT messages; when it returns true, the message is dropped before
	 * storage.
	 */
	private MessageDispatcher messageFilter;
	private RemoteDataManager cache;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		return START_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		init();
		super.onCreate();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);
	}

	@Override
	public void onDestroy() {
		unregisterReceivers();
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}

	private void unregisterReceivers() {
		try {
			if (null != messageListener) {
				ReceiveEventManager.removeListener(messageListener);
			}
			if (null != sendCallback) {
				ChatEventManager.removeListener(sendCallback);
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void init() {
		Logger.verbose("MessageService init---------------------");
		if (null == messageDao) {
			messageDao = LocalDataManager.getInstance(this);
		}
		if (null == cache) {
			cache = RemoteDataManager.getInstance(this);
		}
		if (null == messageListener) {
			messageListener = new MessageReceiver();
		}
		if (null == sendCallback) {
			sendCallback = new SendCallback();
		}

		// Both listeners are removed again in unregisterReceivers when the service is destroyed.
		ReceiveEventManager.addListener(messageListener);
		ChatEventManager.addListener(sendCallback);
		messageFilter = MessageDispatcher.getInstance(this);
		EventBus.getDefault().register(this);
	}

	// 处理好友消息
	public void onEventMainThread(FriendshipMessage message) {
		// Read once; it gates only FriendshipNotifyEvent, while ContactChangedEvent is posted in
		// every storing branch.
		boolean notify = app.isNewMessageNotificationEnabled();
		// "remove" also deletes the friend locally, "from" and "none" are only stored, "both" and
		// "attention" trigger a full contact refresh, and any other type is ignored. Each stored
		// message gets a fresh UUID.
		if ("remove".equals(message.getType())) {
			message.setMessage("解除与我的好友关系");
			message.setId(Util.generateUuid());
			messageDao.saveFriendshipMessage(message);
			messageDao.deleteFriend(message.getFromuid());
			if (notify) {
				EventBus.getDefault().post(new FriendshipNotifyEvent(message));
			}
			EventBus.getDefault().post(new ContactChangedEvent());
		} else if ("from".equals(message.getType())) {
			message.setMessage("请求加我为好友");
			message.setId(Util.generateUuid());
			messageDao.saveFriendshipMessage(message);
			if (notify) {
				EventBus.getDefault().post(new FriendshipNotifyEvent(message));
			}
			EventBus.getDefault().post(new ContactChangedEvent());
		} else if ("both".equals(message.getType())) {
			// 已经是好友
			// 同步好友数据
			refreshContacts();
		} else if ("none".equals(message.getType())) {
			message.setMessage("拒绝了我的好友请求");
			message.setId(Util.generateUuid());
			messageDao.saveFriendshipMessage(message);
			if (notify) {
				EventBus.getDefault().post(new FriendshipNotifyEvent(message));
			}
			EventBus.getDefault().post(new ContactChangedEvent());
		} else if ("attention".equals(message.getType())) {
			refreshContacts();
		}
	}

	/**
	 * Any failure while converting or starting the download is swallowed, so the event simply has
	 * no effect.
	 */
	public void onEvent(DownloadFileEvent event) {
		try {
			downloadMedia(event.msg.toECMessage());
		} catch (Exception ex) {
		}
	}

	@Background
	protected void refreshContacts() {
		// ContactChangedEvent is posted only after syncFriends returns, so listeners reload with
		// the synced data.
		cache.syncFriends();
		EventBus.getDefault().post(new ContactChangedEvent());
	}

	private void downloadMedia(final ECMessage ecMsg) {
		// The cast requires a file-type body. Each download gets its own DownloadListener bound to
		// this service.
		Logger.verbose("下载:" + ((ECFileMessageBody) ecMsg.getBody()).getLocalUrl());
		Logger.verbose("下载:" + Util.toJson(ecMsg));
		ECDevice.getECChatManager().downloadMediaMessage(ecMsg, new DownloadListener(this));
	}

	@Background
	protected void refreshContact(String contactId) {
		cache.fetchFriendContacts(contactId);
		EventBus.getDefault().post(new ContactChangedEvent());
	}

	/**
	 * An empty or null name gives null. VOICE, VIDEO and IMAGE map to their own folders, and FILE
	 * or any other type maps to CACHE_DIR.
	 */
	private String buildFilePath(String fileName, MessageType type) {
		String path = null;
		if (TextUtils.isEmpty(fileName)) {
			path = null;
		} else {
			switch (type) {
			case VOICE:
				path = resolveInDir(AppConstants.AUDIO_DIR, fileName);
				break;
			case VIDEO:
				path = resolveInDir(AppConstants.VIDEO_DIR, fileName);
				break;
			case IMAGE:
				path = resolveInDir(AppConstants.IMAGE_DIR, fileName);
				break;
			case FILE:
			default:
				path = resolveInDir(AppConstants.CACHE_DIR, fileName);
				break;
			}
		}
		return path;
	}

	/**
	 * Both paths are canonicalized, and the name is accepted only if it resolves strictly inside
	 * the folder. For example, "a.jpg" returns dir + "/a.jpg", while "../x" or "." returns null.
	 * The returned text uses the given dir and name, not the canonical path; an IOException also
	 * gives null.
	 */
	private String resolveInDir(String dir, String fileName) {
		try {
			File base = new File(dir).getCanonicalFile();
			File target = new File(base, fileName).getCanonicalFile();
			if (target.getPath().startsWith(base.getPath() + File.separator)) {
				return dir + "/" + fileName;
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
		return null;
	}

	/**
	 * 消息回调通知
	 * 
	 */
	class MessageReceiver extends ReceiveListenerAdapter {

		@Override
		public void OnReceivedMessage(ECMessage msg) {
			super.OnReceivedMessage(msg);
			Logger.verbose("MessageService 接收到新消息-----------------------");
			handleMessage(msg, true);
		}

		@Override
		public void onReceiveOfflineMessage(List<ECMessage> msgs) {
			super.onReceiveOfflineMessage(msgs);
			Logger.logWithLevel(TAG, "MessageService 处理离线消息-----------------------", Log.DEBUG);
			if (!Util.isCollectionEmpty(msgs)) {
				// Only the last message notifies, and its alert carries the total: for 3 messages,
				// the first two are stored silently and the third alerts with a count of 3.
				int length = msgs.size();
				for (int i = 0; i < length; i++) {
					ECMessage ecMessage = msgs.get(i);
					if (i == (length - 1)) {
						String message = String.format("您有%1d条离线消息，请注意查收。", length);
						handleMessage(ecMessage, true, message);
					} else {
						handleMessage(ecMessage, false);
					}
				}
			}
		}

		private void handleMessage(ECMessage msg, boolean notify, String... data) {
			if (msg == null) {
				return;
			}
			Logger.verbose("ECMessage id:" + msg.getMsgId());

			// The id the message arrived with is kept, so a message delivered twice is found by
			// messageExists; only a message without one gets a new UUID.
			if (TextUtils.isEmpty(msg.getMsgId())) {
				msg.setMsgId(Util.generateUuid());
				Logger.verbose("ECMessage id:" + msg.getMsgId());
			}
			// null means messageFilter consumed a TXT message, so nothing is stored or posted.
			TalkMessage entity = convertMessage(msg);
			Logger.verbose("");
			if (entity != null) {
				try {
					// A true result means a handler in the chain took the message, and all storage
					// and events below are skipped.
					if (!MessageHandlerChain.getInstance().handle(MessageService.this, entity)) {
						Logger.verbose("TalkMessage id:" + entity.getId());
						// 处理消息
						if (!messageDao.messageExists(entity.getId())) {
							messageDao.saveMessage(entity);
						} else {
							messageDao.updateMessage(entity);
						}

						// 更新最近聊天列表
						messageDao.saveRecentContact(entity.getFrom(), entity.getId(), entity.getTo(), entity.getDate());

						// 发布事件
						EventBus.getDefault().post(entity);

						// An unknown sender starts a background fetch of that one contact, which
						// then posts ContactChangedEvent.
						String contactId = entity.getFrom();
						// 好友关系检查
						if (messageDao.getFriend(contactId) == null) {
							Logger.verbose(String.format("发现联系人[%s]不存在,请求联系人.", contactId));
							refreshContact(contactId);
						}
						if (notify) {
							String alert = null;
							// The alert text comes only from the first extra argument; otherwise
							// MessageNotifyEvent gets null.
							if (!Util.isArrayEmpty(data)) {
								alert = data[0];
							}
							EventBus.getDefault().post(new MessageNotifyEvent(entity, alert));
						}
					}
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}

		/**
		 * For image, video, voice and file messages, the local path is set and the download is
		 * started before conversion, so the entity holds the path. buildFilePath may return null,
		 * and that null is then set as the local URL.
		 */
		private TalkMessage convertMessage(ECMessage msg) {
			Util.logObject(msg);
			ECMessageBody recv = msg.getBody();
			switch (msg.getType()) {
			case LOCATION:
				String loc = ((ECTextMessageBody) recv).getMessage();
				break;
			case IMAGE:
				ECImageMessageBody imageChunk = (ECImageMessageBody) recv;
				String imgName,
				imgUrl;
				imgName = imageChunk.getFileName();
				imgUrl = buildFilePath(imgName, MessageType.IMAGE);
				imageChunk.setLocalUrl(imgUrl);
				downloadMedia(msg);
				break;
			case VIDEO:
				ECFileMessageBody videoChunk = (ECFileMessageBody) recv;
				String videoName, videoUrl;
				videoName = videoChunk.getFileName();
				videoUrl = buildFilePath(videoName, MessageType.VIDEO);
				videoChunk.setLocalUrl(videoUrl);
				downloadMedia(msg);
				break;
			case VOICE:
				ECVoiceMessageBody messageBody = (ECVoiceMessageBody) recv;
				String voiceName = messageBody.getFileName();
				String voiceUrl = buildFilePath(voiceName, MessageType.VOICE);
				Logger.verbose("voiceurl:" + voiceUrl);
				messageBody.setLocalUrl(voiceUrl);
				downloadMedia(msg);
				break;
			case TXT:
				if (messageFilter.handle(msg)) {
					return null;
				}
				break;
			case FILE:
				ECFileMessageBody fileChunk = (ECFileMessageBody) recv;
				String fileName = fileChunk.getFileName();
				String fileUrl = buildFilePath(fileName, MessageType.FILE);
				fileChunk.setLocalUrl(fileUrl);
				downloadMedia(msg);
				break;
			default:
				break;
			}
			return TalkMessage.convertFrom(msg);
		}
	}

	class SendCallback extends ChatListenerAdapter {
		@Override
		public void onSendMessageComplete(ECError error, ECMessage message) {
			try {
				if (message != null) {
					Logger.verbose("发送消息回调，msgId:" + message.getMsgId());
					// 如果是好友请求消息，不保存
					if (message.getType() == ECMessage.Type.TXT && Util.matchesChatMessage(((ECTextMessageBody) message.getBody()).getMessage())) {
						Logger.verbose("好友关系消息---------------------");
					} else {
						TalkMessage entity = TalkMessage.convertFrom(message);

						// A consumed message is still posted but not stored. Otherwise the
						// existing row is updated rather than saved, and the recent-contact
						// arguments are swapped compared with the receive path, so the recipient
						// comes first.
						if (MessageHandlerChain.getInstance().handle(MessageService.this, entity)) {
							EventBus.getDefault().post(entity);
						} else {
							Logger.verbose("更新消息---------------------");
							messageDao.updateMessage(entity);
							// 更新最近聊天列表
							messageDao.saveRecentContact(entity.getTo(), entity.getId(), entity.getFrom(), entity.getDate());
							EventBus.getDefault().post(entity);
						}
					}
				} else {
					Logger.logWithLevel(TAG, "SendMessageCompleted, but the received msg is null", Log.DEBUG);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

}
