/*
 * Builds the view for one chat message as a template for each subclass. createView returns null
 * for a null context or message, or for a message whose type differs from getMessageType.
 * Otherwise it either inflates the subclass layout or reuses the first child of convertView, lets
 * the subclass bind the data, and then sets a bubble background by direction. Subclasses decide
 * about reuse in needsNewView, usually by checking for their own ids with hasChildView. The
 * context from the latest createView call stays in a field for subclasses to use later.
 */
package com.bm.ui.util.message;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.TalkMessage.MessageDirection;
import com.bm.data.entity.TalkMessage.MessageType;
import com.example.zenvemex.R;

public abstract class BaseMessagePart implements MessageViewProvider {

    protected static final int RECEIVE_TEXT_COLOR = Color.parseColor("#6c6c6c");

    protected static final int SEND_TEXT_COLOR = Color.parseColor("#ffffff");

    protected Context context;

    @Override
    public View createView(Context context, ViewGroup convertView, TalkMessage message) {
        this.context = context;
        View view = null;
        if (context == null || message == null) {
            return null;
        }
        if (message.type != getMessageType()) {
            return null;
        }
        // With no convertView the layout is inflated without a parent; otherwise convertView
        // supplies layout params, but the new view is not attached to it (attachToRoot is false).
        if (needsNewView(convertView)) {
            if (convertView == null) {
                view = View.inflate(context, getLayoutId(), null);
            } else {
                view = LayoutInflater.from(context).inflate(getLayoutId(), convertView, false);
            }
        } else {
            // The reuse path takes the first child of convertView as the part's root; needsNewView
            // has already confirmed that the expected ids exist inside convertView.
            view = convertView.getChildAt(0);
        }
        bindView(convertView, view, message);
        // This runs after bindView, so an override of applyDirectionBackground (ImageMessagePart's
        // is empty) can drop the bubble entirely.
        applyDirectionBackground(message, view);
        return view;
    }

    public boolean hasChildView(View parent, int childViewId) {
        return parent.findViewById(childViewId) != null;
    }

    protected void applyDirectionBackground(TalkMessage message, View view) {
        MessageDirection direction = message.direction;
        // Directions other than RECEIVE and SEND leave the background as it was; a null direction
        // makes the enum switch throw NullPointerException.
        switch (direction) {
            case RECEIVE:
                view.setBackgroundResource(R.drawable.talk_left);
                break;
            case SEND:
                view.setBackgroundResource(R.drawable.talk_right);
                break;

            default:
                break;
        }
    }

    protected abstract int getLayoutId();

    protected abstract void bindView(ViewGroup parent, View view, TalkMessage message);

    protected abstract boolean needsNewView(ViewGroup convertView);

    protected abstract MessageType getMessageType();

}
