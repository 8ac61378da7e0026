/*
 * Error callback for the plugin parameter query: logs the exception's text at verbose level and
 * prints its stack trace to standard error.
 */
package com.bm.plugin;

import com.bm.util.Logger;

import rx.functions.Action1;

/**
 * 查询插件参数失败时记录错误
 */
final class VarQueryErrorAction implements Action1<Throwable> {

	private VarQueryErrorAction() {
	}

	static VarQueryErrorAction create() {
		return new VarQueryErrorAction();
	}

	@Override
	public void call(Throwable e) {
		Logger.verbose("查询插件参数失败:" + e);
		e.printStackTrace();
	}
}
