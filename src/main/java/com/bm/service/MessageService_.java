/*
 * Subclass of MessageService that sets app before the base onCreate and sends both contact
 * refreshes to BackgroundExecutor, so the public methods return at once and the real work runs off
 * the caller's thread.
 */
package com.bm.service;

import com.zenvemex.app.BMApplication_;

import org.androidannotations.api.BackgroundExecutor;

/**
 * MessageService with the application injected before onCreate; the contact refreshes run on
 * BackgroundExecutor through ServiceRunTask and ServiceKeyedTask.
 */
public final class MessageService_ extends MessageService {

	@Override
	public void onCreate() {
		init_();
		super.onCreate();
	}

	private void init_() {
		app = BMApplication_.getInstance();
	}

	@Override
	public void refreshContacts() {
		// Queued with no delay; the task later calls callSuperRefreshContacts to run the base
		// method.
		BackgroundExecutor.execute(new ServiceRunTask(this, "", 0, ""));
	}

	@Override
	public void refreshContact(String contactId) {
		// contactId is stored in the task and given to callSuperRefreshContact when the task runs.
		BackgroundExecutor.execute(new ServiceKeyedTask(this, "", 0, "", contactId));
	}

	/**
	 * The tasks come back here: calling refreshContacts would reach the override and queue again.
	 */
	void callSuperRefreshContacts() {
		super.refreshContacts();
	}

	void callSuperRefreshContact(String contactId) {
		super.refreshContact(contactId);
	}
}
