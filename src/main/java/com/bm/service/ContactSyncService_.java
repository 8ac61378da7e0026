/*
 * Subclass of ContactSyncService that injects the application instance before the base onCreate
 * runs, and makes syncFriends queue the base implementation on AndroidAnnotations'
 * BackgroundExecutor so callers return at once.
 */
package com.bm.service;

import com.zenvemex.app.BMApplication_;

import org.androidannotations.api.BackgroundExecutor;

/**
 * ContactSyncService with the application injected before onCreate and syncFriends moved to a
 * background thread.
 */
public final class ContactSyncService_ extends ContactSyncService {

	@Override
	public void onCreate() {
		// app must be set first, because the base onCreate may use it.
		init_();
		super.onCreate();
	}

	private void init_() {
		app = BMApplication_.getInstance();
	}

	@Override
	public void syncFriends() {
		// The task has no delay; calling through super reaches the base method and not this
		// override, so the task does not queue itself again.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			@Override
			public void execute() {
				try {
					ContactSyncService_.super.syncFriends();
				} catch (Throwable e) {
					// A failure in the background is passed to the default uncaught exception
					// handler instead of being swallowed by the executor.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
				}
			}
		});
	}
}
