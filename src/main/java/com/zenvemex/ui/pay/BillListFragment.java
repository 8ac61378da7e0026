/*
 * Concrete fragment over BillFragment that supplies its threading and view plumbing. loadBills is
 * sent to BackgroundExecutor, and completeRefresh, updateList and onLoadStart are posted to the
 * main looper before running the BillFragment versions. The root view from onCreateView is kept so
 * findViewById can search it, and it is cleared in onDestroyView. Instances come from builder(),
 * which attaches the builder's arguments.
 */
package com.zenvemex.ui.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.BillEntity;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BillListFragment extends BillFragment implements HasViews {

	private View rootView7;

	private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();

	private Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// viewNotifier is installed only while super.onCreate runs and the previous notifier is
		// then put back, so registrations made during creation land on viewNotifier, which
		// onViewCreated fires.
		OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
				.replaceNotifier(viewNotifier);
		restoreArgs(savedInstanceState);
		super.onCreate(savedInstanceState);
		OnViewChangedNotifier.replaceNotifier(previousNotifier);
	}

	@Override
	public View findViewById(int id) {
		// Returns null before onCreateView or after onDestroyView, because lookups only search the
		// kept root.
		return ((rootView7 == null) ? null : rootView7.findViewById(id));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView7 = super.onCreateView(inflater, container, savedInstanceState);
		return rootView7;
	}

	@Override
	public void onDestroyView() {
		// Dropping the root here stops lookups against a view that has been torn down.
		rootView7 = null;
		super.onDestroyView();
	}

	private void restoreArgs(Bundle savedInstanceState) {
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Fires only after the view exists, so anything registered during onCreate can bind to
		// real views.
		viewNotifier.notifyViewChanged(this);
	}

	public static BillListFragmentBuilder builder() {
		return new BillListFragmentBuilder();
	}

	/**
	 * Builds {@link BillListFragment} instances with the arguments set on this builder.
	 */
	public static class BillListFragmentBuilder
			extends
			FragmentBuilder<BillListFragmentBuilder, BillFragment> {

		@Override
		public BillFragment build() {
			BillListFragment fragment_ = new BillListFragment();
			fragment_.setArguments(args);
			return fragment_;
		}
	}

	@Override
	public void updateList(final List<BillEntity> data, final boolean loadMore) {
		// Posting keeps adapter and list changes on the main thread, even though loadBills calls
		// this from a background task.
		handler.post(new Runnable() {

			@Override
			public void run() {
				BillListFragment.super.updateList(data, loadMore);
			}
		});
	}

	@Override
	public void completeRefresh() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				BillListFragment.super.completeRefresh();
			}
		});
	}

	@Override
	public void onLoadStart() {
		handler.post(new Runnable() {

			@Override
			public void run() {
				BillListFragment.super.onLoadStart();
			}
		});
	}

	@Override
	public void loadBills(final boolean loadMore) {
		// Runs the fetch on BackgroundExecutor with an empty id, no delay and an empty serial; any
		// Throwable is passed to the default uncaught-exception handler instead of being lost
		// inside the executor.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					BillListFragment.super.loadBills(loadMore);
				} catch (Throwable e) {
					Thread.getDefaultUncaughtExceptionHandler()
							.uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}

}
