/*
 * Lazily creates the process-wide PluginManager and fills its app and context fields before the
 * instance is first returned. Later addBundle calls are sent to the main looper instead of running
 * on the caller's thread.
 */
package com.bm.plugin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zenvemex.app.BMApplication_;

import org.androidannotations.api.view.OnViewChangedNotifier;
import org.osgi.framework.Bundle;

/**
 * The one PluginManager of the process: its application and context are injected once, and
 * addBundle runs on the main thread.
 */
public final class PluginManager_ extends PluginManager {

	private static PluginManager_ instance_;
	private Context context_;
	private Handler handler_ = new Handler(Looper.getMainLooper());

	private PluginManager_(Context context) {
		context_ = context;
	}

	public static PluginManager_ getInstance_(Context context) {
		if (instance_ == null) {
			// Clears the current OnViewChangedNotifier while the instance is constructed and
			// restores it afterwards, so init_ runs without the caller's notifier in place.
			OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
			// Stores the application context rather than the caller's, so the singleton never
			// keeps an Activity alive.
			instance_ = new PluginManager_(context.getApplicationContext());
			instance_.init_();
			OnViewChangedNotifier.replaceNotifier(previousNotifier);
		}
		return instance_;
	}

	private void init_() {
		app = BMApplication_.getInstance();
		context = context_;
	}

	@Override
	public void addBundle(final Bundle bundle) {
		handler_.post(new Runnable() {
			@Override
			public void run() {
				// Runs the inherited addBundle later on the main thread; the caller returns before
				// the bundle has been added.
				PluginManager_.super.addBundle(bundle);
			}
		});
	}
}
