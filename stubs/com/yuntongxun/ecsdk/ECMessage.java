// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) message; ids are "a_"+user id on the wire.
package com.yuntongxun.ecsdk;

public class ECMessage {

	public enum Type {
		TXT, IMAGE, VOICE, VIDEO, FILE, LOCATION, NONE
	}

	public enum Direction {
		DRAFT, RECEIVE, SEND
	}

	public enum MessageStatus {
		FAILED, RECEIVE, SENDING, SUCCESS
	}

	private String msgId;
	private Type type;
	private ECMessageBody body;
	private long msgTime;
	/**
	 * A new message is a DRAFT whose status already reads SENDING until it is sent or received.
	 */
	private Direction direction = Direction.DRAFT;
	private MessageStatus msgStatus = MessageStatus.SENDING;
	private String form;
	private String to;
	private String sessionId;
	private String userData;
	private int version;

	private ECMessage(Type type) {
		this.type = type;
	}

	public static ECMessage createECMessage(Type type) {
		// A null type becomes NONE, so getType never returns null.
		return new ECMessage(type != null ? type : Type.NONE);
	}

	public Type getType() {
		return type;
	}

	public String getMsgId() {
		return msgId;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public ECMessageBody getBody() {
		return body;
	}

	public void setBody(ECMessageBody body) {
		this.body = body;
	}

	public long getMsgTime() {
		return msgTime;
	}

	public void setMsgTime(long msgTime) {
		this.msgTime = msgTime;
	}

	public Direction getDirection() {
		return direction;
	}

	public void setDirection(Direction direction) {
		this.direction = direction;
	}

	public MessageStatus getMsgStatus() {
		return msgStatus;
	}

	public void setMsgStatus(MessageStatus msgStatus) {
		this.msgStatus = msgStatus;
	}

	/** The sender (the SDK spells it "form"). */
	public String getForm() {
		return form;
	}

	public void setForm(String form) {
		this.form = form;
	}

	public String getTo() {
		return to;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getUserData() {
		return userData;
	}

	public void setUserData(String userData) {
		this.userData = userData;
	}

	public void setVersion(int version) {
		this.version = version;
	}
}
