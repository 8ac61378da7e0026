/*
 * Renders TXT messages by putting the content text into talk_item_content and picking the base
 * class's receive or send text colour by direction; a cached view is reused only when it contains
 * talk_item_content.
 */
package com.bm.ui.util.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.TalkMessage.MessageDirection;
import com.bm.data.entity.TalkMessage.MessageType;
import com.example.zenvemex.R;

public class TextMessagePart extends BaseMessagePart {

    @Override
    protected MessageType getMessageType() {
        return MessageType.TXT;
    }

    @Override
    protected boolean needsNewView(ViewGroup convertView) {
        return convertView == null || !hasChildView(convertView, R.id.talk_item_content);
    }

    @Override
    protected void bindView(ViewGroup parent, View view, TalkMessage message) {
        TextView textView = (TextView) view.findViewById(R.id.talk_item_content);
        textView.setText(message.getContent());
        MessageDirection direction = message.direction;
        // Directions other than RECEIVE and SEND keep whatever colour a reused TextView already
        // had.
        switch (direction) {
            case RECEIVE:
                textView.setTextColor(RECEIVE_TEXT_COLOR);
                break;
            case SEND:
                textView.setTextColor(SEND_TEXT_COLOR);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_message_part_text;
    }

}
