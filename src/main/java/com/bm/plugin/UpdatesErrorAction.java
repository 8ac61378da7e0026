/*
 * Error callback for the plugin update query: logs the exception's text at verbose level and
 * prints its stack trace to standard error.
 */
package com.bm.plugin;

import com.bm.util.Logger;

import rx.functions.Action1;

/**
 * 查询插件更新失败时记录错误
 */
final class UpdatesErrorAction implements Action1<Throwable> {

	private UpdatesErrorAction() {
	}

	static UpdatesErrorAction create() {
		return new UpdatesErrorAction();
	}

	@Override
	public void call(Throwable e) {
		Logger.verbose("查询插件更新失败:" + e);
		e.printStackTrace();
	}
}
