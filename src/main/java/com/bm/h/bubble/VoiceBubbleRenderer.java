/*
 * Renders VOICE messages as a left- or right-facing speaker icon sized to its content, and shows
 * the voice duration in a text view found in the bubble's parent layout.
 */
package com.bm.h.bubble;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bm.data.entity.TalkMessage;
import com.bm.util.TimeUtils;
import com.example.zenvemex.R;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

public class VoiceBubbleRenderer extends BaseBubbleRenderer {
	
	public VoiceBubbleRenderer(Context context) {
		super(context);
	}

	@Override
	protected void render(TalkMessage message, ImageView bubble, Side side) {
		bubble.setTag(message);
		bubble.setScaleType(ImageView.ScaleType.FIT_XY);
		bubble.setBackgroundDrawable(null);
		bubble.setAdjustViewBounds(true);
		if (side.equals(Side.MESSAGE_LEFT)) {
			bubble.setImageResource(R.drawable.skin_aio_ptt_action_l_3);
		} else {
			bubble.setImageResource(R.drawable.skin_aio_ptt_action_r_3);
		}

		// Width and height are set to wrap content, so the icon's own size sets the bubble size.
		ViewGroup.LayoutParams params = bubble.getLayoutParams();
		params.width = ViewGroup.LayoutParams.WRAP_CONTENT;
		params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		bubble.setLayoutParams(params);

		ECVoiceMessageBody body = (ECVoiceMessageBody) TalkMessage.getECMessageBody(message);

		// Without a voice body the duration label is left untouched.
		if (body != null) {
			int duration = body.getDuration();

			// The label is looked up in the bubble's parent as message_desc_left or
			// message_desc_right by side; a missing label is skipped.
			ViewGroup layout = (ViewGroup) bubble.getParent();
			TextView descView;
			if (side.equals(Side.MESSAGE_LEFT)) {
				descView = (TextView) layout.findViewById(R.id.message_desc_left);
			} else {
				descView = (TextView) layout.findViewById(R.id.message_desc_right);
			}
			if (descView != null) {
				descView.setVisibility(View.VISIBLE);
				descView.setText(TimeUtils.formatMinutesSeconds(duration));
			}
		}
	}

	@Override
	protected boolean canRender(TalkMessage message) {
		return TalkMessage.MessageType.VOICE == message.getType();
	}
}
