/*
 * Subclass of MallActivity that binds its views, its application field and main-thread back
 * handling. onCreate sets app, calls the parent onCreate, then sets the layout. Each
 * setContentView variant notifies the registered listener, so onViewChanged finds webView and
 * rootLayout and only then runs initWebView. The nested builder creates intents for this class
 * from a Context or a support Fragment.
 */
package com.bm.ui.mall;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zenvemex.app.BMApplication_;
import com.example.zenvemex.R;

public final class MallActivity_ extends MallActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

	private final org.androidannotations.api.view.OnViewChangedNotifier viewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();

	private Handler handler_ = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The static notifier is swapped for this instance's own while init_ and the parent
		// onCreate run, so the listener registered in init_ lands on viewChangedNotifier_. The
		// previous notifier is restored afterwards.
		org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(viewChangedNotifier_);
		init_(savedInstanceState);
		super.onCreate(savedInstanceState);
		org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
		setContentView(R.layout.layout_act_mall);
	}

	private void init_(Bundle savedInstanceState) {
		org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
		app = BMApplication_.getInstance();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Every content change rebinds the views and runs initWebView again, so initWebView runs
		// once per setContentView call.
		viewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		viewChangedNotifier_.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		viewChangedNotifier_.notifyViewChanged(this);
	}

	public static MallActivityIntentBuilder intentFor(Context context) {
		return new MallActivityIntentBuilder(context);
	}

	public static MallActivityIntentBuilder intentFor(Fragment supportFragment) {
		return new MallActivityIntentBuilder(supportFragment);
	}

	@Override
	public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
		webView = (WebView) hasViews.findViewById(R.id.webView);
		rootLayout = (ViewGroup) hasViews.findViewById(R.id.mallRoot);
		initWebView();
	}

	@Override
	public void handleBack() {
		// Posting to the main-looper handler lets onJsBackPressed, which runs off the main thread,
		// pop the WebView history or finish on the main thread.
		handler_.post(new Runnable() {
			@Override
			public void run() {
				MallActivity_.super.handleBack();
			}
		});
	}

	public static class MallActivityIntentBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<MallActivityIntentBuilder> {

		private Fragment fragmentSupport_;

		public MallActivityIntentBuilder(Context context) {
			super(context, MallActivity_.class);
		}

		public MallActivityIntentBuilder(Fragment fragment) {
			super(fragment.getActivity(), MallActivity_.class);
			fragmentSupport_ = fragment;
		}

		@Override
		public void startForResult(int requestCode) {
			// An intent built from a fragment returns its result to that fragment, and an Activity
			// context uses ActivityCompat with any stored options. Any other context just starts
			// the activity, and the requestCode is dropped.
			if (fragmentSupport_ != null) {
				fragmentSupport_.startActivityForResult(intent, requestCode);
			} else {
				if (context instanceof Activity) {
					Activity activity = (Activity) context;
					ActivityCompat.startActivityForResult(activity, intent, requestCode, lastOptions);
				} else {
					context.startActivity(intent);
				}
			}
		}
	}
}
