/*
 * The result of one login attempt: a success flag and a message, set once in the constructor and
 * only read afterwards.
 */
package com.bm.data.entity;

/**
 * 登录结果事件
 */
public class LoginEvent {

	private boolean success;

	private String message;

	public LoginEvent(boolean success, String message) {
		this.success = success;
		this.message = message;
	}

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

}
