// Stand-in for the MeChat customer-service SDK's client: conversations are kept on the device, so init only gives the device its client id.
package com.belralio.mechatlibrary;

import android.content.Context;
import android.content.SharedPreferences;

import com.belralio.mechatlibrary.callback.OnInitCallback;

import java.util.UUID;

public class MCClient {
	static final String PREFS = "mechat";

	private MCClient() {
	}

	public static void init(Context context, String appKey, OnInitCallback callback) {
		SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
		String clientId = prefs.getString("client_id", null);
		if (clientId == null) {
			clientId = UUID.randomUUID().toString();
			prefs.edit().putString("client_id", clientId).apply();
		}
		if (callback != null) {
			callback.onSuccess(clientId);
		}
	}
}
