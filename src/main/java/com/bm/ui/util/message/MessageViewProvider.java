/*
 * Contract for building a chat row view from a message, possibly reusing convertView; the registry
 * treats a null return as "not handled here".
 */
package com.bm.ui.util.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.TalkMessage;

public interface MessageViewProvider {

    View createView(Context context, ViewGroup convertView, TalkMessage message);
}
