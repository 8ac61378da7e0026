// Stand-in for the MeChat customer-service SDK's message: a text or an image (a local path) in one conversation.
package com.belralio.mechatlibrary.bean;

/**
 * An immutable message in one conversation; content holds text or, for TYPE_PHOTO, an image path.
 */
public class MCMessage {
	public static final String TYPE_TEXT = "text";
	public static final String TYPE_PHOTO = "photo";

	private final String conversation;
	private final String contentType;
	private final String content;
	private final boolean fromAgent;
	private final long createdOn;

	public MCMessage(String conversation, String contentType, String content, boolean fromAgent, long createdOn) {
		this.conversation = conversation;
		this.contentType = contentType;
		this.content = content;
		this.fromAgent = fromAgent;
		this.createdOn = createdOn;
	}

	public String getConversation() {
		return conversation;
	}

	public String getContentType() {
		return contentType;
	}

	public String getContent() {
		return content;
	}

	public boolean isFromAgent() {
		return fromAgent;
	}

	public long getCreatedOn() {
		return createdOn;
	}
}
