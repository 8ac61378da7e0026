// Stand-in for the MeChat customer-service SDK's user config: the user's details are kept on the device.
package com.belralio.mechatlibrary;

import android.content.Context;
import android.content.SharedPreferences;

import com.belralio.mechatlibrary.callback.UpdateUserInfoCallback;

import java.util.Map;

public class MCUserConfig {

	/** Extended fields are stored with an "ext." prefix beside the user info. */
	public void setUserInfo(Context context, Map<String, String> userInfo, Map<String, String> extendedInfo,
			UpdateUserInfoCallback callback) {
		SharedPreferences.Editor editor = context.getSharedPreferences(MCClient.PREFS + "_user", Context.MODE_PRIVATE).edit();
		if (userInfo != null) {
			for (Map.Entry<String, String> e : userInfo.entrySet()) {
				editor.putString(e.getKey(), e.getValue());
			}
		}
		if (extendedInfo != null) {
			for (Map.Entry<String, String> e : extendedInfo.entrySet()) {
				editor.putString("ext." + e.getKey(), e.getValue());
			}
		}
		editor.apply();
		if (callback != null) {
			callback.onSuccess();
		}
	}
}
