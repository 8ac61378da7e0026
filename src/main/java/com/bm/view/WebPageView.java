/*
 * Contract for a web page: the URL to load and its WebView as an RxView.
 */
package com.bm.view;

import android.webkit.WebView;

import com.ogaclejapan.rx.binding.RxView;

public interface WebPageView {
    String url();

    RxView<WebView> webView();
}
