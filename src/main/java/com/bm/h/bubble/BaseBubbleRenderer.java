/*
 * Template for one renderer in the bubble chain: tryRender asks the subclass's canRender first and
 * calls render only when it accepts, returning true so the caller stops, or false so the next
 * renderer is tried.
 */
package com.bm.h.bubble;

import android.content.Context;
import android.widget.ImageView;

import com.bm.data.entity.TalkMessage;
import com.bm.ui.util.ImageLoader2;

public abstract class BaseBubbleRenderer implements BubbleRenderer {
	
	protected ImageLoader2 imageLoader;
	
	public BaseBubbleRenderer(Context context) {
		imageLoader = ImageLoader2.getInstance(context);
	}

	@Override
	public boolean tryRender(TalkMessage message, ImageView bubble, Side side) {
		if (this.canRender(message)) {
			this.render(message, bubble, side);
			return true;
		}
		return false;
	}
	
	protected abstract void render(TalkMessage message, ImageView bubble, Side side);
	
	protected abstract boolean canRender(TalkMessage message);
}
