/*
 * Content observer for NewFriendAcitivity that reloads the whole request list through initViews
 * each time the watched data changes, with callbacks delivered on the given handler.
 */
package com.bm.ui.chat;

import android.database.ContentObserver;
import android.os.Handler;

class FriendshipObserver extends ContentObserver {
		final NewFriendAcitivity activity;
		FriendshipObserver(NewFriendAcitivity activity, Handler handler) {
			super(handler);
			this.activity = activity;
		}
		@Override
		public void onChange(boolean selfChange) {
			activity.initViews();
			super.onChange(selfChange);
		}
	}
