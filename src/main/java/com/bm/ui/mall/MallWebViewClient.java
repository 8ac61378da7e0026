/*
 * Logs each requested URL and loads it in the same WebView. Returning true stops the WebView from
 * also handling the URL itself.
 */
package com.bm.ui.mall;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bm.util.Logger;

/**
 * 商城内的链接都在本页面的 WebView 中打开
 */
class MallWebViewClient extends WebViewClient {

	final MallActivity activity;

	MallWebViewClient(MallActivity mallActivity) {
		activity = mallActivity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		Logger.verbose("商城打开:" + url);
		view.loadUrl(url);
		return true;
	}
}
