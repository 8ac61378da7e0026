/*
 * Reloads one table's messages whenever the observed content changes and posts them to the given
 * handler. The list goes in a Bundle as a Serializable under EXTRA_DATA, with what set to
 * WHAT_CHANGED. The same handler is passed to ContentObserver, so onChange is delivered on that
 * handler's thread and the reload runs there.
 */
package com.bm.data.providers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.bm.data.LocalDataManager;
import com.bm.data.entity.TalkMessage;
import com.bm.util.Logger;

import java.util.ArrayList;

/**
 * 监听表的变化.
 */
public class TableChangeObserver extends ContentObserver {

	public static final int WHAT_CHANGED = 0x100;
	public static final String EXTRA_DATA = "data";

	private String tableName;

	private Handler handler;
	private LocalDataManager dataManager;

	private SharedPreferences prefs;
	private String phone;

	public TableChangeObserver(Context context, Handler handler, String tableName) {
		super(handler);
		this.tableName = tableName;
		this.handler = handler;
		dataManager = LocalDataManager.getInstance(context);

		prefs = context.getSharedPreferences("USERSHARE",
				Context.MODE_PRIVATE);
		// Read only once, so a later change to the stored phone is not seen, and null is passed on
		// when nothing is stored.
		phone = prefs.getString("USERPHONE", null);
	}

	@Override
	public void onChange(boolean selfChange) {
		Logger.verbose("onChange");
		// With an empty table name no message is sent at all.
		if (!TextUtils.isEmpty(tableName)) {
			ArrayList<TalkMessage> message = (ArrayList<TalkMessage>) dataManager.getMessages(tableName,phone);
			Message msg = handler.obtainMessage();
			msg.what = WHAT_CHANGED;
			Bundle bundle = new Bundle();
			bundle.putSerializable(EXTRA_DATA, message);
			msg.setData(bundle);
			msg.sendToTarget();
		}
		super.onChange(selfChange);
	}

}
