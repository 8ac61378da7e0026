/*
 * Subclass of AboutAllActivity that sets the about-all layout in onCreate and, once it is
 * attached, binds the check-version, introduction and protocol entries before calling initViews.
 * During super.onCreate this instance's notifier is the current one, and that is where the screen
 * registers itself as a listener. The previous notifier is restored before the layout is set.
 * Builder opens the screen from a Context or a support Fragment.
 */
package com.bm.ui.setting;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AboutAllActivity_ extends AboutAllActivity implements HasViews, OnViewChangedListener {
	/**
	 * Each setContentView overload fires this notifier, and this screen is its registered
	 * listener.
	 */
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewChangedNotifier);
		// Registration has to happen while the notifier swapped in above is current.
		registerListener(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
		// This triggers onViewChanged, so the entry fields are null before this line and set after
		// it.
		setContentView(R.layout.layout_act_aboutall);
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

	public static AboutAllActivity_.Builder intent(Context context) {
		return new AboutAllActivity_.Builder(context);
	}

	public static AboutAllActivity_.Builder intent(Fragment supportFragment) {
		return new AboutAllActivity_.Builder(supportFragment);
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		// Kept as plain Views, so no cast is needed; an id missing from the layout leaves its
		// field null.
		checkVersionView = hasViews.findViewById(R.id.about_c_checkversion);
		introductionView = hasViews.findViewById(R.id.about_c_introduction);
		protocolView = hasViews.findViewById(R.id.about_c_protocol);
		initViews();
	}

	public static class Builder extends
			ActivityIntentBuilder<AboutAllActivity_.Builder> {

		private Fragment fragment;

		public Builder(Context context) {
			super(context, AboutAllActivity_.class);
		}

		public Builder(Fragment fragment) {
			super(fragment.getActivity(), AboutAllActivity_.class);
			this.fragment = fragment;
		}

		@Override
		public void startForResult(int requestCode) {
			// The result goes to the fragment if one was given, otherwise to an Activity context;
			// any other Context starts the screen without a result.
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
