/*
 * The error handler for the plugin version query: it writes the throwable to the verbose log and
 * prints its stack trace, and does nothing more.
 */
package com.bm.plugin;

import com.bm.util.Logger;

import rx.functions.Action1;

/**
 * 查询插件失败时记录错误
 */
final class CheckVersionErrorAction implements Action1<Throwable> {

	private CheckVersionErrorAction() {
	}

	static CheckVersionErrorAction create() {
		return new CheckVersionErrorAction();
	}

	@Override
	public void call(Throwable e) {
		Logger.verbose("查询插件失败:" + e);
		e.printStackTrace();
	}
}
