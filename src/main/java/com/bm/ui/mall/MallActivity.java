/*
 * Shows a web page in a WebView: the base address, or one built from the EXTRA_URL extra, with the
 * user's session key appended as a query parameter. Page script reaches the activity through the
 * androidApi bridge, where it can read the session key or trigger back handling. Back from the
 * hardware key, the script or the header button first walks the WebView history, and the screen
 * closes only when no history is left. Both finish and onDestroy tear the WebView down.
 */
package com.bm.ui.mall;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zenvemex.app.BMApplication;
import com.bm.ui.BaseActivity;
import com.bm.ui.util.SmoothLoader;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.App;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_mall)
public class MallActivity extends BaseActivity implements View.OnClickListener {
	public static final String EXTRA_URL = "extra_url";

	private static final String BASE_URL = "http://mall.shop.example";

	@ViewById(R.id.webView)
	protected WebView webView;
	@ViewById(R.id.mallRoot)
	protected ViewGroup rootLayout;

	@App
	protected BMApplication app;

	protected List<String> pendingUrls = new ArrayList<String>();

	SmoothLoader webHelper;

	private WebViewClient webViewClient = new MallWebViewClient(this);
	private WebChromeClient webChromeClient = new MallWebChromeClient(this);

	@SuppressLint("SetJavaScriptEnabled")
	@AfterViews
	protected void initWebView() {
		header.setBackOnClickLinstener(this);

		header.setBackIcon(R.drawable.nav_menu_close, Util.dpToPxScaled(this, 25), Util.dpToPxScaled(this, 25));
		header.setBackButtonText(R.string.close);
		header.showBackButton();

		String url = BASE_URL;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey(EXTRA_URL)) {
				String uri = bundle.getString(EXTRA_URL);
				url = Util.buildUrl(BASE_URL, uri);
			}
		}
		// The loader must exist before the chrome client is attached, because
		// MallWebChromeClient.onProgressChanged calls start or stop on it as soon as loading
		// begins.
		webHelper = new SmoothLoader(webView, this);
		webView.setWebViewClient(webViewClient);
		webView.setWebChromeClient(webChromeClient);
		webView.getSettings().setJavaScriptEnabled(true);
		// On API 17 and later, only methods marked @JavascriptInterface can be reached from the
		// page, under the name androidApi.
		webView.addJavascriptInterface(this, "androidApi");
		webView.loadUrl(url + "?sessionkey=" + app.getCurrentUser().getSessionKey());
	}

	/**
	 * Called from the WebView's bridge thread, not the main thread, so it goes through handleBack,
	 * whose override posts the work to the main looper.
	 */
	@JavascriptInterface
	public void onJsBackPressed() {
		handleBack();
	}

	@UiThread
	protected void handleBack() {
		Logger.verbose("Js呼叫onBackCalled-----");
		if (!goBackInWebView()) {
			finish();
		}
	}

	@JavascriptInterface
	public String getSessionKey2() {
		String sessionKey = app.getCurrentUser().getSessionKey();
		Logger.verbose("Js请求sessionKey");
		return sessionKey;
	}

	@Override
	public void finish() {
		releaseWebView();
		super.finish();
	}

	private void releaseWebView() {
		// Detaching the view and clearing both clients before destroy keeps late callbacks from
		// reaching this activity. Any exception, such as on the repeat call from onDestroy after
		// finish, is printed and swallowed.
		try {
			webView.removeAllViews();
			rootLayout.removeView(webView);
			webView.setWebViewClient(null);
			webView.setWebChromeClient(null);
			webView.destroy();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		releaseWebView();
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed only when the WebView had history to pop; otherwise the key gets the
		// default handling.
		if (KeyEvent.KEYCODE_BACK == keyCode && goBackInWebView()) {
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private boolean goBackInWebView() {
		boolean goBack = false;
		if (webView.canGoBack()) {
			webView.goBack();
			goBack = true;
		}
		return goBack;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		default:
			break;
		}
	}
}
