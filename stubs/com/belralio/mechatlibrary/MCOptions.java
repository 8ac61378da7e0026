// Stand-in for the MeChat customer-service SDK's display options, kept in its preferences.
package com.belralio.mechatlibrary;

import android.content.Context;
import android.content.SharedPreferences;

public class MCOptions {
	private final SharedPreferences prefs;

	public MCOptions(Context context) {
		prefs = context.getSharedPreferences(MCClient.PREFS, Context.MODE_PRIVATE);
	}

	public void setShowAgentJoinEvent(boolean show) {
		prefs.edit().putBoolean("show_agent_join_event", show).apply();
	}

	public void setShowVoiceMessage(boolean show) {
		prefs.edit().putBoolean("show_voice_message", show).apply();
	}
}
