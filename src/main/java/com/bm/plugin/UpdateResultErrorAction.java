/*
 * Error callback for an Rx subscription: logs the failure verbosely with the exception's text,
 * then prints its stack trace to standard error.
 */
package com.bm.plugin;

import com.bm.util.Logger;

import rx.functions.Action1;

/**
 * 处理插件更新结果失败时记录错误
 */
final class UpdateResultErrorAction implements Action1<Throwable> {

	private UpdateResultErrorAction() {
	}

	static UpdateResultErrorAction create() {
		return new UpdateResultErrorAction();
	}

	@Override
	public void call(Throwable e) {
		// The exception is concatenated through its toString, so the class name and message appear
		// in the log line.
		Logger.verbose("处理插件更新结果失败:" + e);
		e.printStackTrace();
	}
}
