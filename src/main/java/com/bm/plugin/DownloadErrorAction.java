/*
 * The error handler for plugin downloads: it logs the throwable verbosely and prints its stack
 * trace, and the stream still ends.
 */
package com.bm.plugin;

import com.bm.util.Logger;

import rx.functions.Action1;

/**
 * 下载插件失败时记录错误
 */
final class DownloadErrorAction implements Action1<Throwable> {

	private DownloadErrorAction() {
	}

	static DownloadErrorAction create() {
		return new DownloadErrorAction();
	}

	@Override
	public void call(Throwable e) {
		Logger.verbose("下载插件失败:" + e);
		e.printStackTrace();
	}
}
