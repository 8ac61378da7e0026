/*
 * Subclass of WeightFragment that binds its views by id after layout and posts UI updates to the
 * main thread. onCreate installs its own OnViewChangedNotifier while the base onCreate runs,
 * registering the fragment as listener and creating the weight calculator. onViewCreated fires
 * that notifier, and onViewChanged assigns each view field and then calls initDialogs.
 * setTextView, showWeight and getFirstPlatformContact post the base versions to a main-looper
 * Handler, so callers on other threads do not touch views directly.
 */
package com.bm.ui.bluetooth.measure;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.util.AndroidWeightTargetCalculator;
import com.zenvemex.ui.components.TitleContentBox;
import com.bm.ui.components.chart.WeightChart;
import com.bm.ui.components.circularprogress.CircularProgressView;
import com.example.zenvemex.R;

import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class WeightDetailFragment extends WeightFragment
        implements HasViews, OnViewChangedListener {

	private View rootView;
	private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

	private Handler mainHandler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragment's notifier is made current only while setup runs, so the registration in
		// initFromBundle goes to it; the previous notifier is then restored.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewChangedNotifier);
		initFromBundle(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		return (rootView == null ? null : rootView.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		return rootView;
	}

	@Override
	public void onDestroyView() {
		rootView = null;
		super.onDestroyView();
	}

	private void initFromBundle(Bundle bundle) {
		OnViewChangedNotifier.registerOnViewChangedListener(this);
		// getActivity is non-null here because onCreate runs after the fragment is attached.
		weightCalculator = AndroidWeightTargetCalculator.create(getActivity());
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		viewChangedNotifier.notifyViewChanged(this);
	}

	/**
	 * Returns a builder; its create() makes the fragment and applies the collected arguments.
	 */
	public static WeightDetailFragmentBuilder connectDevice() {
		return new WeightDetailFragmentBuilder();
	}

	@Override
	public void onViewChanged(HasViews hasViews) {
		tipButton = (Button) hasViews.findViewById(R.id.icon_tip);
		newestInfo = (TitleContentBox) hasViews.findViewById(R.id.vNewest);
		weightChart = (WeightChart) hasViews.findViewById(R.id.jchart);
		shareButton = (Button) hasViews.findViewById(R.id.icon_share);
		weightInfo = (TitleContentBox) hasViews.findViewById(R.id.vOrgWeight);
		cartButton = (Button) hasViews.findViewById(R.id.icon_cart);
		listButton = (Button) hasViews.findViewById(R.id.icon_list);
		progressView = (CircularProgressView) hasViews
				.findViewById(R.id.progressImage);
		unitText = (TextView) hasViews.findViewById(R.id.tvUnit);
		bmiInfo = (TitleContentBox) hasViews.findViewById(R.id.vBMI);
		weightText = (TextView) hasViews.findViewById(R.id.tvWeight);
		iconView = (ImageView) hasViews.findViewById(R.id.icon);
		initDialogs();
	}

	@Override
	public void setTextView(final TextView tv, final String text) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				WeightDetailFragment.super.setTextView(tv, text);
			}
		});
	}

	@Override
	public void showWeight(final double weight, final double bmi,
			final double minusWeight) {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				WeightDetailFragment.super.showWeight(weight, bmi, minusWeight);
			}
		});
	}

	/**
	 * build() and create() give the same result; args is the bundle collected by FragmentBuilder.
	 */
	public static class WeightDetailFragmentBuilder extends FragmentBuilder {

		@Override
		public Object build() {
			return create();
		}

		public WeightFragment create() {
			WeightDetailFragment fragment = new WeightDetailFragment();
			fragment.setArguments(args);
			return fragment;
		}

	}

	// Base implementations, for the runnables that run them later
	void superGetFirstPlatformContact() {
		super.getFirstPlatformContact();
	}

	void superShowWeight(double weight, double bmi, double minusWeight) {
		super.showWeight(weight, bmi, minusWeight);
	}

	@Override
	public void getFirstPlatformContact() {
		mainHandler.post(new Runnable() {

			@Override
			public void run() {
				WeightDetailFragment.super.getFirstPlatformContact();
			}
		});
	}

}
