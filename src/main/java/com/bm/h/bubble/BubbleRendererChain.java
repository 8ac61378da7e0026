/*
 * Singleton that tries a fixed list of bubble renderers in order and stops at the first one that
 * renders the message.
 */
package com.bm.h.bubble;

import android.content.Context;
import android.widget.ImageView;

import com.bm.data.entity.TalkMessage;

import java.util.ArrayList;
import java.util.List;

public class BubbleRendererChain implements BubbleRenderer {

	private static List<BubbleRenderer> renderers = null;
	
	private static final BubbleRendererChain instance = new BubbleRendererChain();
	
	private BubbleRendererChain() {} 
	
	public static BubbleRendererChain getInstance(Context context)
	{
		// The list is built only on the first call, so every renderer keeps the Context passed
		// then and later contexts are ignored.
		if (renderers == null) {
			renderers = new ArrayList<BubbleRenderer>();
			init(context);
		}
		return instance;
	}
	
	private static void init(Context context)  {
		renderers.add(new ImageBubbleRenderer(context));
		renderers.add(new VoiceBubbleRenderer(context));
		renderers.add(new ImageUrlBubbleRenderer(context));
		renderers.add(new VideoBubbleRenderer(context));
	}
	
	@Override
	public boolean tryRender(TalkMessage message, ImageView bubble, Side side) {
		// Order decides ties: if both image renderers accept a message, ImageBubbleRenderer draws
		// it because it is listed first.
		for (BubbleRenderer renderer : renderers) {
			if (renderer.tryRender(message, bubble, side)) return true;
		}
		return false;
	}
}
