/*
 * Swaps the image's drawable for a frame animation and back again. startAnimation saves the
 * current drawable, loads the resource and starts it when it is an AnimationDrawable.
 * stopAnimation stops it and puts the saved drawable back.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Voice message icon: while playing it shows the frame animation set by setStartResourceId, and
 * stopping brings back the still image.
 */
public class AudioView extends ImageView {

	private int startResourceId;
	private Drawable stillImage;

	public AudioView(Context context) {
		super(context);
	}

	public AudioView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setStartResourceId(int resId) {
		startResourceId = resId;
	}

	public void startAnimation() {
		// The check returns early when no resource is set or an animation is already showing, so a
		// second call cannot save the animation as stillImage.
		if (startResourceId == 0 || getDrawable() instanceof AnimationDrawable) {
			return;
		}
		stillImage = getDrawable();
		setImageResource(startResourceId);
		if (getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) getDrawable()).start();
		}
	}

	public void stopAnimation() {
		if (getDrawable() instanceof AnimationDrawable) {
			((AnimationDrawable) getDrawable()).stop();
			setImageDrawable(stillImage);
		}
	}
}
