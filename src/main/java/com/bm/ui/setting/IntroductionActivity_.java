/*
 * Subclass of IntroductionActivity that sets the introduction layout in onCreate, binds its
 * WebView, then calls initViews. onCreate makes this instance's notifier current and registers
 * this screen on it, runs super.onCreate, then restores the previous notifier. The setContentView
 * call at the end fires onViewChanged. Builder opens the screen from a Context or a support
 * Fragment.
 */
package com.bm.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class IntroductionActivity_ extends IntroductionActivity implements HasViews, OnViewChangedListener {
	/**
	 * Notified by every setContentView overload; this screen is its only registered listener in
	 * this class.
	 */
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewChangedNotifier);
		// Depends on the swap just above; registering after the restore would attach to the
		// previous notifier.
		registerListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// contentView is still null during super.onCreate and is set only by the onViewChanged
		// call that this line triggers.
		setContentView(R.layout.layout_act_introduction);
	}

	private void registerListener(Bundle savedInstanceState) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		this.viewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		super.setContentView(view, params);
		this.viewChangedNotifier.notifyViewChanged(this);
	}

	@Override
	public void setContentView(View view) {
		super.setContentView(view);
		this.viewChangedNotifier.notifyViewChanged(this);
	}

	public static IntroductionActivity_.Builder intent(Context context) {
		return new IntroductionActivity_.Builder(context);
	}

	public static IntroductionActivity_.Builder intent(Fragment supportFragment) {
		return new IntroductionActivity_.Builder(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// The cast throws if the id names a view that is not a WebView; a missing id leaves
		// contentView null before initViews runs.
		contentView = ((WebView) hasViews.findViewById(R.id.content));
		initViews();
	}

	public static class Builder extends ActivityIntentBuilder<IntroductionActivity_.Builder> {

		private Fragment fragment;

		public Builder(Context context) {
			super(context, IntroductionActivity_.class);
		}

		public Builder(Fragment fragment) {
			super(fragment.getActivity(), IntroductionActivity_.class);
			this.fragment = fragment;
		}

		@Override
		public void startForResult(int requestCode) {
			// The fragment receives the result if one was given, otherwise an Activity context; a
			// plain Context starts the screen without a result.
			if (fragment != null) {
				fragment.startActivityForResult(intent, requestCode);
			} else {
				if (context instanceof Activity) {
					ActivityCompat.startActivityForResult((Activity) context,
							intent, requestCode, lastOptions);
				} else {
					context.startActivity(intent);
				}
			}
		}

	}

}
