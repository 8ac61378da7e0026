/*
 * Html.ImageGetter that looks up an img source name among the app's raw resources, loads that
 * drawable and bounds it to 24 by 24 pixels for inline display in text.
 */
package com.bm.ui.util.emoji;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;

final class EmojiImageGetter implements Html.ImageGetter {
	
	final Context context;
	
	EmojiImageGetter(Context context) {
		this.context = context;
	}

	@Override
	public Drawable getDrawable(String source) {
		System.out.println("source ="+source);
		Integer imageId = context.getResources().getIdentifier(source, "raw", context.getPackageName()) ;
		Drawable drawable = context.getResources().getDrawable(imageId);
		drawable.setBounds(0, 0, 24, 24);
		return drawable;
	}

}
