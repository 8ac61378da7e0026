/*
 * Renders messages whose content MessageUtils recognises as an image-URL payload: the content is
 * parsed as JSON, its "image" field gives the URL, and ImageLoader2 queues a rounded foreground
 * image into the bubble.
 */
package com.bm.h.bubble;

import android.content.Context;
import android.widget.ImageView;

import com.bm.data.entity.TalkMessage;
import com.bm.ui.util.ImageLoader2;
import com.bm.util.MessageUtils;

import org.json.JSONObject;

public class ImageUrlBubbleRenderer extends BaseBubbleRenderer {

	private static final String IMAGE_KEY = "image";
	
	public ImageUrlBubbleRenderer(Context context) {
		super(context);
	}

	@Override
	protected boolean canRender(TalkMessage message) {
		return MessageUtils.isImageUrlContent(message.getContent());
	}

	@Override
	protected void render(TalkMessage message, ImageView bubble, Side side) {
		// Bad JSON or a missing "image" key throws before the bubble is touched, leaving it
		// unchanged.
		try {
			JSONObject o = new JSONObject(message.getContent());
			String url = o.getString(IMAGE_KEY);
					
			bubble.setTag(message);
			bubble.setBackgroundDrawable(null);
			bubble.setScaleType(ImageView.ScaleType.FIT_XY);
			bubble.setAdjustViewBounds(true);
			
			imageLoader.queueImage(ImageLoader2.ImageShape.ROUNDED10, false, false, bubble, url, null, ImageLoader2.ImageLayer.FOREGROUND);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
