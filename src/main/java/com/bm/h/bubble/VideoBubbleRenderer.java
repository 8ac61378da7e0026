/*
 * Renders VIDEO messages as a rounded thumbnail of the local video file set as the bubble's
 * background, with a play icon as the foreground image on top.
 */
package com.bm.h.bubble;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.bm.data.entity.TalkMessage;
import com.bm.data.typetoken.im.VoiceMessageTypeProvider;
import com.bm.util.CommonUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;

public class VideoBubbleRenderer extends BaseBubbleRenderer {

private Context context;
	
	public VideoBubbleRenderer(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void render(TalkMessage message, ImageView bubble, Side side) {
		bubble.setTag(message);
		bubble.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		
		VoiceMessageTypeProvider vmtp = new VoiceMessageTypeProvider();
		// The body is parsed with the voice type provider; its local URL is the file the thumbnail
		// is taken from.
		ECFileMessageBody body = vmtp.parse(message.getBody(), Boolean.valueOf(true));
		
		
		// The thumbnail is scaled to 150 by 75 dp converted to pixels, then its corners are
		// rounded with radius 10.
		Bitmap bitmap = Util.scaleBitmap(Util.getVideoThumbnail(body.getLocalUrl()), Util.dpToPxScaled(context, 150), Util.dpToPxScaled(context, 75));
		
		BitmapDrawable drawable = new BitmapDrawable(context.getResources(), CommonUtils.roundCorners(bitmap, 10.0F));
		drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		
		bubble.setBackgroundDrawable(drawable);
		bubble.setAdjustViewBounds(false);
		bubble.setImageResource(R.drawable.play_small_selector);
	}

	@Override
	protected boolean canRender(TalkMessage message) {
		return TalkMessage.MessageType.VIDEO == message.getType();
	}
}
