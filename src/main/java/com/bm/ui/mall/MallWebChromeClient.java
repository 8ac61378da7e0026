/*
 * Chrome client for MallActivity that shows page alerts as native dialogs, copies page titles into
 * the activity header and drives the activity's loader from load progress.
 */
package com.bm.ui.mall;

import android.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.bm.util.Util;
import com.example.zenvemex.R;

class MallWebChromeClient extends WebChromeClient {

	final MallActivity activity;
	
	MallWebChromeClient(MallActivity mallActivity){
		activity =mallActivity;
	}
	
	@Override
	public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
		new AlertDialog.Builder(activity).setTitle("提示").setMessage(message)
		.setPositiveButton(activity.getString(R.string.ok), new JsAlertConfirmListener(this,result))
		.setCancelable(false).show();
		// Returning true marks the alert as handled here, so the page waits until the JsResult
		// handed to the dialog's button listener is settled.
		return true;
	}

	@Override
	public void onReceivedTitle(WebView view, String title) {
		System.out.println("onReceivedTitle:" + title);
		if (!Util.isNullString(title)) {
			activity.header.setHeaderTitle(title);
		}
		super.onReceivedTitle(view, title);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		System.out.println("onProgressChanged:" + newProgress);
		// start is called on every update below 100, and stop once the load completes.
		if (newProgress >= 100) {
			activity.webHelper.stop();
		} else {
			activity.webHelper.start();
		}
		super.onProgressChanged(view, newProgress);
	}
}
