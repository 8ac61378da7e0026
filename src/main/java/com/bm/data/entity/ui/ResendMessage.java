/*
 * Three public string fields with no constructor, so each stays null until assigned.
 */
package com.bm.data.entity.ui;

/**
 * 重发的文本消息: type 为 "resend" 时, 以 time 为消息时间, message 为消息内容
 */
public class ResendMessage {

	public String type;

	public String time;

	public String message;
}
