/*
 * Loads a page into a web page view. Binding links the web view to an observable URL property,
 * then takes the view's url() and skips it if null or empty. It then adds a leading slash if one
 * is missing, prepends a fixed host and logs the result. Finally it sets the property on the main
 * thread so the web view loads it.
 */
package com.bm.presenter;

import com.bm.util.Logger;
import com.bm.util.Util;
import com.bm.view.WebPageView;
import com.ogaclejapan.rx.binding.RxActions;
import com.ogaclejapan.rx.binding.RxProperty;

import org.androidannotations.annotations.EBean;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

@EBean
public class UrlPresenter extends BasePresenter {

    private RxProperty<String> urlProperty = RxProperty.create();
	
	@Override
	protected void onBind(Object view) {
		bindView((WebPageView) view);
	}

	protected void bindView(WebPageView view) {

        view.webView().bind(urlProperty, RxActions.loadUrl());

        // Reads this.view, which bind has already set before calling onBind.
        Observable.just(((WebPageView) this.view).url())
                .filter(s -> isNotEmpty(s))
                .map(s -> withLeadingSlash(s))
                .map(s -> toFullUrl(s))
                .doOnNext(s -> logUrl(s))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(urlProperty::set);
    }
	
	
	static Boolean isNotEmpty(String url) {
		return !Util.isNullString(url);
	}
	
	static String withLeadingSlash(String url) {
		// For example, "a/b" becomes "/a/b", while "/a/b" stays as it is, so exactly one slash
		// comes after the host.
		return url.startsWith("/") ? url : ("/" + url);
	}
	
	static String toFullUrl(String url) {
		return "http://files.example" + url;
	};
	
	static void logUrl(String url) {
		Logger.verbose(url);
	};
}
