/*
 * Converts chat messages between the ECSDK's ECMessage and this serializable TalkMessage, which
 * keeps the SDK body as a JSON string plus a readable content string. convertFrom reads an SDK
 * message, strips the 'a_' prefix from sender and receiver, and maps type, status and direction
 * through paired enum converters. Going back, the instance toECMessage restores the stored fields,
 * while the static toECMessage builds a fresh outgoing message; both reparse the JSON body with a
 * provider chosen by type. buildTextMessage and buildAttachMessage create new outgoing messages
 * through buildMessage, which adds the 'a_' prefix and sets the current user as sender.
 */
package com.bm.data.entity;

import com.zenvemex.app.BMApplication;
import com.bm.data.typetoken.im.FileMessageTypeProvider;
import com.bm.data.typetoken.im.ImageMessageTypeProvider;
import com.bm.data.typetoken.im.SecondaryVoiceMessageTypeProvider;
import com.bm.data.typetoken.im.TextMessageTypeProvider;
import com.bm.data.typetoken.im.VoiceMessageTypeProvider;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.yuntongxun.ecsdk.ECMessage;
import com.yuntongxun.ecsdk.ECMessage.Direction;
import com.yuntongxun.ecsdk.ECMessage.Type;
import com.yuntongxun.ecsdk.ECMessageBody;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.io.File;
import java.io.Serializable;
import java.util.Date;
import java.util.Map;

/**
 * 消息实体
 */
public class TalkMessage implements Serializable {
	/**
	 * SDK message id; convertFrom and the instance toECMessage copy it, but the static toECMessage
	 * and the build methods never set it.
	 */
	public String id;
	/**
	 * JSON form of the SDK body written by Util.toJson; when it is empty, toECMessage can only
	 * rebuild TXT or LOCATION messages, from content.
	 */
	public String body;
	/**
	 * Message text for text bodies, or the remote URL for file bodies, including image and voice
	 * bodies, which are ECFileMessageBody subclasses.
	 */
	public String content;

	/**
	 * Written by TimeUtils.formatDateTime and read back by TimeUtils.parseDateTime in toECMessage,
	 * so both must use the same format.
	 */
	public String date;
	public String from;

	public String to;

	/**
	 * Defaults describe an unconverted message: NONE type, DRAFT direction and RECEIVE status.
	 */
	public MessageType type = MessageType.NONE;

	public MessageDirection direction = MessageDirection.DRAFT;

	public MessageStatus status = MessageStatus.RECEIVE;

	/**
	 * Read flag kept as the string "false" rather than a boolean.
	 */
	public String readed = "false";

	public String userData;

	public enum MessageType {
		/**
		 * FILE is 10000 rather than following 0 to 5; typeSize() returns 7, the number of
		 * constants declared here.
		 */
		TXT(0), IMAGE(1), VOICE(2), VIDEO(3), FILE(10000), LOCATION(4), NONE(5);
		private int value;

		private MessageType(int value) {
			this.value = value;
		}

		public String toString() {
			return super.name();
		}

		public int value() {
			return this.value;
		}

		public static int typeSize() {
			return 7;
		}
	}

	public enum MessageStatus {
		/**
		 * The converters match these constants to ECMessage.MessageStatus by name, not by these
		 * numbers.
		 */
		FAILED(1), RECEIVE(2), SENDING(-1), SUCCESS(0);
		private int value;

		private MessageStatus(int value) {
			this.value = value;
		}

		public String toString() {
			return super.name();
		}

		public int value() {
			return this.value;
		}
	}

	public enum MessageDirection {
		DRAFT(0), RECEIVE(1), SEND(2);
		private int value;

		private MessageDirection(int value) {
			this.value = value;
		}

		public String toString() {
			return super.name();
		}

		public int value() {
			return this.value;
		}
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getReaded() {
		return readed;
	}

	public void setReaded(String readed) {
		this.readed = readed;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public MessageType getType() {
		return type;
	}

	public void setType(MessageType type) {
		this.type = type;
	}

	public MessageDirection getDirection() {
		return direction;
	}

	public void setDirection(MessageDirection direction) {
		this.direction = direction;
	}

	public MessageStatus getStatus() {
		return status;
	}

	public void setStatus(MessageStatus status) {
		this.status = status;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public String getUserData() {
		return userData;
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}

	/**
	 * Null input gives null; otherwise every field is filled from the SDK message, with readed
	 * left at its default.
	 */
	public static TalkMessage convertFrom(ECMessage message) {
		if (message == null) {
			return null;
		}

		TalkMessage tm = new TalkMessage();
		tm.setId(message.getMsgId());
		ECMessageBody body = message.getBody();
		tm.setBody(Util.toJson(body));
		if (body instanceof ECTextMessageBody) {
			tm.setContent(((ECTextMessageBody) body).getMessage());
		}
		// The instanceof check also matches image and voice bodies, so their content becomes the
		// remote URL.
		if (body instanceof ECFileMessageBody) {
			tm.setContent(((ECFileMessageBody) body).getRemoteUrl());
		}
		tm.setDate(TimeUtils.formatDateTime(new Date(
				message.getMsgTime())));
		tm.setDirection(convertDirection(message.getDirection()));
		tm.setFrom(convertUid(message.getForm()));
		tm.setTo(convertUid(message.getTo()));
		tm.setStatus(convertStauts(message.getMsgStatus()));
		tm.setType(convetType(message.getType()));
		tm.setUserData(message.getUserData());
		return tm;
	}

	// 移除ECSDK中的前缀'a_'
	private static String convertUid(String uid) {
		// Example: " a_1001 " is trimmed to "a_1001" and returned as "1001"; values
		// Util.isNullString rejects come back unchanged. replaceFirst takes a regex, but "a_" has
		// no special characters and startsWith ensures the match is at the start.
		if (!Util.isNullString(uid)) {
			uid = uid.trim();
			if (uid.startsWith("a_")) {
				uid = uid.replaceFirst("a_", "");
			}
		}

		return uid;
	}

	// 转换为UI使用的消息类型
	public static MessageType convetType(Type type) {
		// A null type throws NullPointerException in the switch; SDK constants without a case fall
		// to NONE.
		switch (type) {
		case FILE:
			return MessageType.FILE;
		case IMAGE:
			return MessageType.IMAGE;
		case LOCATION:
			return MessageType.LOCATION;
		case NONE:
			return MessageType.NONE;
		case TXT:
			return MessageType.TXT;
		case VIDEO:
			return MessageType.VIDEO;
		case VOICE:
			return MessageType.VOICE;
		default:
			return MessageType.NONE;
		}
	}

	// 转换为SDK使用的消息类型
	public static Type convetType(MessageType type) {
		// Unlike the private convertType, this maps NONE to Type.NONE.
		switch (type) {
		case IMAGE:
			return Type.IMAGE;
		case VIDEO:
			return Type.VIDEO;
		case VOICE:
			return Type.VOICE;
		case FILE:
			return Type.FILE;
		case LOCATION:
			return Type.LOCATION;
		case TXT:
			return Type.TXT;
		case NONE:
			return Type.NONE;
		}
		return Type.NONE;
	}

	/**
	 * Any status without a case falls back to RECEIVE.
	 */
	public static MessageStatus convertStauts(ECMessage.MessageStatus stauts) {
		switch (stauts) {
		case FAILED:
			return MessageStatus.FAILED;
		case RECEIVE:
			return MessageStatus.RECEIVE;
		case SENDING:
			return MessageStatus.SENDING;
		case SUCCESS:
			return MessageStatus.SUCCESS;
		}
		return MessageStatus.RECEIVE;
	}

	/**
	 * Any direction without a case falls back to SEND, unlike the class field default of DRAFT.
	 */
	public static MessageDirection convertDirection(Direction direction) {
		switch (direction) {
		case DRAFT:
			return MessageDirection.DRAFT;
		case RECEIVE:
			return MessageDirection.RECEIVE;
		case SEND:
			return MessageDirection.SEND;
		}
		return MessageDirection.SEND;
	}

	public static ECMessage.MessageStatus convertStauts(MessageStatus status) {
		switch (status) {
		case FAILED:
			return ECMessage.MessageStatus.FAILED;
		case RECEIVE:
			return ECMessage.MessageStatus.RECEIVE;
		case SENDING:
			return ECMessage.MessageStatus.SENDING;
		case SUCCESS:
			return ECMessage.MessageStatus.SUCCESS;
		}
		return ECMessage.MessageStatus.RECEIVE;
	}

	public static Direction convertDirection(MessageDirection direction) {
		switch (direction) {
		case DRAFT:
			return Direction.DRAFT;
		case RECEIVE:
			return Direction.RECEIVE;
		case SEND:
			return Direction.SEND;
		}
		return Direction.SEND;
	}

	/**
	 * Only VIDEO and VOICE count as playable; a null type throws in the switch.
	 */
	public boolean isPlayable() {
		switch (this.type) {
		case VIDEO:
		case VOICE:
			return true;
		default:
			return false;
		}
	}

	public static ECMessage buildTextMessage(String text, String to,
			String userData) {
		ECMessage ret = buildMessage(to, Type.TXT);
		ret.setBody(buildTextBody(text));
		ret.setUserData(userData);
		return ret;
	}

	public static ECMessage buildAttachMessage(File file, MessageType type,
			String to, Map<String, Object> params, String userData) {
		// convertType turns NONE into TXT, so buildFileBody falls to its default branch and builds
		// a plain ECFileMessageBody.
		ECMessage ret = buildMessage(to, convertType(type));
		ECFileMessageBody body = buildFileBody(ret.getType(), file, params);
		ret.setUserData(userData);
		ret.setBody(body);
		return ret;
	}

	private static ECFileMessageBody buildFileBody(Type type, File file,
			Map<String, Object> params) {
		Logger.verbose("buildFileBody：" + type);
		ECFileMessageBody ret;
		switch (type) {
		case IMAGE:
			ret = new ECImageMessageBody(file);
			break;
		case VOICE:
			int tmp = 0;
			// The value goes through string concatenation before parsing: 12 gives "12" and then
			// 12, while "3.5" or null gives "3.5" or "null", fails to parse and leaves 0.
			if (params != null && params.containsKey("duration")) {
				try {
					tmp = Integer.parseInt("" + params.get("duration"));
				} catch (Exception e) {
					tmp = 0;
				}
			}
			ret = buildVoiceBody(file, tmp);
			break;
		default:
			ret = new ECFileMessageBody();
			break;
		}
		// Name, extension, local path and length are set on every branch's body, including image
		// and voice bodies.
		ret.setFileName(file.getName());
		ret.setFileExt(Util.getFileExtension(file.getName()));
		ret.setLocalUrl(file.getPath());
		ret.setLength(file.length());
		return ret;
	}

	private static ECFileMessageBody buildVoiceBody(File file, int duration) {
		ECVoiceMessageBody value = new ECVoiceMessageBody(file,
				(int) file.length());
		value.setDuration(duration);
		return value;
	}

	private static ECMessage buildMessage(String to, Type type) {
		ECMessage value = ECMessage.createECMessage(type);
		// Sender, receiver and session id all carry the 'a_' prefix that convertUid removes, so a
		// stripped id from convertFrom regains it here.
		value.setForm("a_" + BMApplication.getInstance().getStoredValue());
		value.setMsgTime(System.currentTimeMillis());
		value.setTo("a_" + to);
		value.setSessionId("a_" + to);
		value.setDirection(Direction.SEND);
		return value;
	}

	private static ECMessageBody buildTextBody(String text) {
		ECTextMessageBody value = new ECTextMessageBody(text);
		return value;
	}

	private static Type convertType(MessageType type) {
		// Starting from TXT means NONE, which has no case, also maps to TXT.
		Type ret = Type.TXT;
		switch (type) {
		case IMAGE:
			ret = Type.IMAGE;
			break;
		case VIDEO:
			ret = Type.VIDEO;
			break;
		case VOICE:
			ret = Type.VOICE;
			break;
		case FILE:
			ret = Type.FILE;
			break;
		case LOCATION:
			ret = Type.LOCATION;
			break;
		case TXT:
			ret = Type.TXT;
			break;
		}
		return ret;
	}

	/**
	 * The id, direction, status and time from the stored fields are kept, so this reproduces an
	 * existing message rather than a new send.
	 */
	public ECMessage toECMessage() {
		String body = this.getBody();
		Type type = convertType(this.getType());
		ECMessage value = ECMessage.createECMessage(type);
		value.setMsgId(this.getId());
		value.setDirection(convertDirection(this.getDirection()));
		value.setForm(this.getFrom());
		value.setTo(this.getTo());
		value.setMsgStatus(convertStauts(this.getStatus()));
		value.setMsgTime(TimeUtils.parseDateTime(this.getDate()).getTime());
		// The session id is the stored sender as-is, with no 'a_' prefix added.
		value.setSessionId(this.getFrom());
		value.setUserData(this.getUserData());
		value.setVersion(0);
		// An empty body can still produce TXT or LOCATION from content. Other types throw, since
		// no attachment data remains.
		if (Util.isNullString(body)) {
			if (type == Type.TXT || type == Type.LOCATION) {
				value.setBody(buildTextBody(this.getContent()));
			} else {
				throw new RuntimeException("无法从一个body为空的TalkMessage中构造一个附件消息");
			}
		} else {
			if (type == Type.NONE) {
				throw new RuntimeException("不支持构建NONE类型的消息");
			} else {
				value.setBody(getECMessageBody(this));
			}
		}
		return value;
	}

	/**
	 * Chooses a parser by type; an empty JSON string, or a NONE type, matches no branch and
	 * returns null.
	 */
	public static ECMessageBody getECMessageBody(TalkMessage message) {
		ECMessageBody body = null;
		String json = message.getBody();
		if (!Util.isNullString(json)) {
			switch (message.getType()) {
			case IMAGE:
				body = new ImageMessageTypeProvider().parse(json,
						true);
				break;
			// VIDEO is parsed by VoiceMessageTypeProvider, while VOICE uses
			// SecondaryVoiceMessageTypeProvider.
			case VIDEO:
				body = new VoiceMessageTypeProvider().parse(json,
						true);
				break;
			case VOICE:
				body = new SecondaryVoiceMessageTypeProvider()
						.parse(json, true);
				break;
			case FILE:
				body = new FileMessageTypeProvider().parse(json,
						true);
				break;
			case LOCATION:
				body = new TextMessageTypeProvider().parse(json,
						true);
				break;
			case TXT:
				body = new TextMessageTypeProvider().parse(json,
						true);
				break;
			}
		}

		return body;
	}

	/**
	 * Builds through buildMessage, so the result is a new outgoing message from the current user
	 * with the current time. The original id, status and date are not carried over, and 'a_' is
	 * added to the receiver.
	 */
	public static ECMessage toECMessage(TalkMessage message) {
		if (message == null) {
			return null;
		}
		Type type = convertType(message.getType());
		ECMessage ret = buildMessage(message.getTo(), type);
		ret.setUserData(message.getUserData());
		if (Util.isNullString(message.getBody())) {
			if (type == Type.TXT || type == Type.LOCATION) {
				ret.setBody(buildTextBody(message.getContent()));
			} else {
				throw new RuntimeException("无法从一个body为空的TalkMessage中构造一个附件消息");
			}
		} else {
			if (type == Type.NONE) {
				throw new RuntimeException("不支持构建NONE类型的消息");
			} else {
				ECMessageBody body = getECMessageBody(message);
				message.setUserData(message.getUserData());
				ret.setBody(body);
			}
		}
		return ret;
	}
}
