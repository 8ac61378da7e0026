// Stand-in for the MeChat customer-service SDK's message store: an SQLite table of each conversation's messages.
package com.belralio.mechatlibrary.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belralio.mechatlibrary.bean.MCMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps every message in one SQLite table and reads a conversation back in insertion order. A null
 * conversation name and an empty one are read as the same conversation.
 */
public class MCMessageDBManager extends SQLiteOpenHelper {

	public MCMessageDBManager(Context context) {
		super(context, "mechat.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE mc_message (id INTEGER PRIMARY KEY AUTOINCREMENT, conversation TEXT,"
				+ " content_type TEXT, content TEXT, from_agent INTEGER, created_on INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/** A null conversation is one of its own. Oldest first. */
	public List<MCMessage> getMessages(String conversation) {
		List<MCMessage> list = new ArrayList<MCMessage>();
		try (Cursor c = getReadableDatabase().query("mc_message",
				new String[] { "conversation", "content_type", "content", "from_agent", "created_on" },
				"ifnull(conversation, '') = ?", new String[] { conversation == null ? "" : conversation },
				null, null, "id")) {
			while (c.moveToNext()) {
				list.add(new MCMessage(c.getString(0), c.getString(1), c.getString(2), c.getInt(3) != 0, c.getLong(4)));
			}
		}
		return list;
	}

	public void saveMessage(MCMessage message) {
		ContentValues values = new ContentValues();
		values.put("conversation", message.getConversation());
		values.put("content_type", message.getContentType());
		values.put("content", message.getContent());
		values.put("from_agent", message.isFromAgent() ? 1 : 0);
		values.put("created_on", message.getCreatedOn());
		getWritableDatabase().insert("mc_message", null, values);
	}
}
