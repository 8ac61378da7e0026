/*
 * Test helper that signs the app in as one of the seeded accounts, can connect the IM service, and
 * builds the ContactInfo a chat screen opens with. The AppHost is created lazily once and kept in
 * a static field, so every call in the same JVM reuses it.
 */
package com.bm.ui.chat;

import com.bm.data.entity.ContactInfo;
import com.bm.service.CommunicationService;
import com.bm.ui.ScreenSupport;
import com.zenvemex.app.BMApplication;

import start.AppHost;

/** The seeded accounts of the server stand-in, signed in on the app as LoginActivity leaves them. */
public final class SignIn {
	public static final String A = "u0000000000000000000000000001";
	public static final String B = "u0000000000000000000000000002";

	private static AppHost host;

	private SignIn() {
	}

	/** Runs the services the application started, with the server stand-in up. */
	public static AppHost host() throws Exception {
		if (host == null) {
			host = new AppHost();
		}
		return host;
	}

	/**
	 * host() runs first so the server is up before ScreenSupport signs in with the shared test
	 * password.
	 */
	public static BMApplication as(String phone) throws Exception {
		host();
		ScreenSupport.signIn(phone, "123456");
		return ScreenSupport.app();
	}

	/** Signs in and connects the IM services the application starts. */
	public static BMApplication online(String phone) throws Exception {
		BMApplication app = as(phone);
		// Called only after sign-in has finished, so the USER-mode connection is made for the
		// account just signed in.
		host().service(CommunicationService.class).connect(CommunicationService.ConnectMode.USER);
		return app;
	}

	public static ContactInfo contact(String id, String name, String type) {
		ContactInfo contact = new ContactInfo();
		contact.setUsername(id);
		contact.setRealname(name);
		contact.setType(type);
		return contact;
	}
}
