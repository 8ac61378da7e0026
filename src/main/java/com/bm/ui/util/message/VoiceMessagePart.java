/*
 * Renders VOICE messages. The view holds an AudioView icon and a duration label inside one parent
 * group, and that group is the click target. Binding sets the icon, start animation and text
 * colour by direction, and fills the label from the voice body's duration. Clicking the group
 * posts a VoiceClickEvent on the default EventBus, carrying the icon view tagged with the message.
 */
package com.bm.ui.util.message;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.TalkMessage.MessageDirection;
import com.bm.data.entity.TalkMessage.MessageType;
import com.zenvemex.ui.components.AudioView;
import com.bm.util.TimeUtils;
import com.example.zenvemex.R;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import de.greenrobot.event.EventBus;

public class VoiceMessagePart extends BaseMessagePart implements View.OnClickListener {

    @Override
    protected void bindView(ViewGroup parent, View view, TalkMessage message) {
        AudioView audioView = (AudioView) view.findViewById(R.id.voice_icon);
        TextView desc = (TextView) view.findViewById(R.id.desc);
        // The icon's direct parent becomes the click target and holds the message tag, so the
        // layout has to keep the icon and desc as siblings in that ViewGroup.
        ViewGroup group = (ViewGroup) audioView.getParent();
        group.setOnClickListener(this);
        group.setTag(message);
        applyDirectionStyle(group, audioView, desc, message);
        showDuration(desc, message);
    }

    @Override
    protected boolean needsNewView(ViewGroup convertView) {
        return convertView == null || !hasChildView(convertView, R.id.voice_icon)
                || !hasChildView(convertView, R.id.desc);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.list_item_message_part_voice;
    }

    @Override
    protected MessageType getMessageType() {
        return MessageType.VOICE;
    }

    private void applyDirectionStyle(ViewGroup group, AudioView audioView, TextView desc, TalkMessage message) {
        MessageDirection direction = message.getDirection();
        switch (direction) {
            case RECEIVE:
                audioView.setImageResource(R.drawable.skin_aio_ptt_action_l_3);
                audioView.setStartResourceId(R.anim.play_anim);
                desc.setTextColor(RECEIVE_TEXT_COLOR);
                break;
            case SEND:
                audioView.setImageResource(R.drawable.skin_aio_ptt_action_r_3);
                audioView.setStartResourceId(R.anim.play_anim_right);
                desc.setTextColor(SEND_TEXT_COLOR);
                // For sent messages the group's children are rebuilt with the label before the
                // icon; any other children of the group are removed.
                group.removeAllViews();
                group.addView(desc);
                group.addView(audioView);
                break;

            default:
                break;
        }
    }

    private void showDuration(TextView desc, TalkMessage message) {
        // The parsed body comes from TalkMessage.getECMessageBody and is cast to
        // ECVoiceMessageBody; a null body leaves the label untouched.
        ECVoiceMessageBody ecMessageBody = (ECVoiceMessageBody) TalkMessage.getECMessageBody(message);
        if (ecMessageBody != null) {
            int duration = ecMessageBody.getDuration();
            if (desc != null) {
                desc.setVisibility(View.VISIBLE);
                desc.setText(TimeUtils.formatMinutesSeconds(duration));
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Copies the group's message tag onto the icon, so a VoiceClickEvent subscriber gets both
        // the view to animate and its message.
        View voice_icon = v.findViewById(R.id.voice_icon);
        voice_icon.setTag(v.getTag());
        EventBus.getDefault().post(new VoiceClickEvent(voice_icon));
    }

    public static class VoiceClickEvent {
        public View view;

        public VoiceClickEvent(View view) {
            this.view = view;
        }
    }

}
