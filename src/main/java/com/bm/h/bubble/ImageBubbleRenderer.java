/*
 * Renders IMAGE messages as rounded images loaded through Universal Image Loader, whose completion
 * callback ImageLoadingAdapter then resizes the view to the bitmap. The source depends on side:
 * right-side messages use the local file path from the parsed message body, left-side ones use the
 * message content as the URL.
 */
package com.bm.h.bubble;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.data.entity.TalkMessage;
import com.bm.data.typetoken.im.FileMessageTypeProvider;
import com.bm.ui.util.IgnoreSizeImageViewAware;
import com.bm.util.Util;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;

import java.io.File;

public class ImageBubbleRenderer extends BaseBubbleRenderer {

	private Context context;
	
	public ImageBubbleRenderer(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	protected void render(TalkMessage message, ImageView bubble, Side side) {
		bubble.setTag(message);
		bubble.setBackgroundDrawable(null);
		bubble.setScaleType(ImageView.ScaleType.FIT_XY);
		bubble.setAdjustViewBounds(true);
		String url = null;
		// Any exception while building the URL leaves url null, and the check below decides
		// whether anything is loaded.
		try {
			if (side == Side.MESSAGE_RIGHT) {
				FileMessageTypeProvider fmtp = new FileMessageTypeProvider();
				ECFileMessageBody body = fmtp.parse(message.getBody(), Boolean.valueOf(true));
				url = Uri.fromFile(new File(body.getLocalUrl())).toString();
			} else {
				url = message.getContent();
			}
		} catch(Exception e) {}

		if (Util.allNotEmpty(url)) {
			// Corner radius 10 and memory caching; the adapter gets this renderer, the context and
			// the bubble so it can size the view after loading.
			DisplayImageOptions options = new DisplayImageOptions.Builder().displayer(new RoundedBitmapDisplayer(10)).cacheInMemory(true).build();
			ImageLoader.getInstance().displayImage(url, new IgnoreSizeImageViewAware(bubble), options, new ImageLoadingAdapter(this, context, bubble));
		}
	}

	@Override
	protected boolean canRender(TalkMessage message) {
		return TalkMessage.MessageType.IMAGE == message.getType();
	}
}
