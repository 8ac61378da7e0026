/*
 * The page's script waits on the alert until its JsResult is answered, and pressing the dialog
 * button answers it with confirm.
 */
package com.bm.ui.mall;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 关闭网页的提示框, 告知网页已确认
 */
class JsAlertConfirmListener implements DialogInterface.OnClickListener {

	final MallWebChromeClient client;
	final JsResult result;

	JsAlertConfirmListener(MallWebChromeClient client, JsResult result) {
		this.client = client;
		this.result = result;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		result.confirm();
	}
}
