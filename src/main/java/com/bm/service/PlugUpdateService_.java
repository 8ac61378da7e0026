/*
 * Subclass of PluginUpdateService that, before the base onCreate runs, sets updater to the
 * PluginManager_ instance for this context and calls init.
 */
package com.bm.service;

import com.bm.plugin.PluginManager_;

/**
 * PluginUpdateService with its plugin manager injected before onCreate, then init run.
 */
public final class PlugUpdateService_ extends PluginUpdateService {

	@Override
	public void onCreate() {
		init_();
		super.onCreate();
	}

	private void init_() {
		// updater is assigned before init, since init comes right after and runs with it already
		// set.
		updater = PluginManager_.getInstance_(this);
		init();
	}
}
