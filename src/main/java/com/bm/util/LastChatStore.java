/*
 * Keeps the latest chat message and a user's head image path in the app's default
 * SharedPreferences, reached through one shared instance. getInstance must come first: its first
 * call binds the static prefs, and any later Context is ignored.
 */
package com.bm.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class LastChatStore
{
	private static SharedPreferences prefs;

    private static final String KEY_LAST_USER = "last_user";
    private static final String KEY_LAST_MESSAGE = "last_message";
    private static final String KEY_LAST_TIME = "last_time";
    private static final String KEY_USER_HEAD = "user_head";

	private static LastChatStore INSTANCE = new LastChatStore();
	
	public static LastChatStore getInstance(Context ctx)
	{
		if (prefs == null)
		{
			prefs = PreferenceManager.getDefaultSharedPreferences(ctx);
		}
		
		return INSTANCE;
	}
	
	public SharedPreferences getPrefs()
	{
		return prefs;
	}

    /**
     * User, message and time go through one editor and one commit, so they are stored together;
     * commit writes synchronously.
     */
    public void saveLastMessage(String content, String time, String lastUser)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_LAST_USER, lastUser);
        editor.putString(KEY_LAST_MESSAGE, content);
        editor.putString(KEY_LAST_TIME, time);
        editor.commit();
    }

    public void saveUserHead(String userHeadPath)
    {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(KEY_USER_HEAD, userHeadPath);
        editor.commit();
    }

    public String getUserHead()
    {
        // Returns null when no head path was ever saved.
        return prefs.getString(KEY_USER_HEAD, null);
    }
}
