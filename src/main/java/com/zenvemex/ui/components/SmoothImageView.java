/*
 * Animates the view between the thumbnail's rectangle and its own laid-out rectangle, using scale
 * and translation with the pivot at the top-left. transformIn starts shrunk onto the thumbnail and
 * animates back to no transform. transformOut animates from the current state back onto the
 * thumbnail. transforming stays true from the call until the animation ends.
 */
package com.zenvemex.ui.components;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable image that grows out of, and shrinks back into, the on-screen rectangle of the
 * thumbnail it was opened from. The listener gets mode 1 when growing ends and 2 when shrinking
 * ends.
 */
public class SmoothImageView extends a.a.a.a.d {

	public static final int TRANSFORM_IN = 1;
	public static final int TRANSFORM_OUT = 2;
	/**
	 * The length of each transform animation, in milliseconds.
	 */
	private static final long DURATION = 300;

	public interface OnTransformListener {
		void onTransformComplete(int mode);
	}

	private int originalWidth;
	private int originalHeight;
	private int originalX;
	private int originalY;
	private boolean transforming;
	private OnTransformListener transformListener;

	public SmoothImageView(Context context) {
		this(context, null);
	}

	public SmoothImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The thumbnail's size and its top-left corner on the screen, in pixels.
	 */
	public void setOriginalLocation(int width, int height, int x, int y) {
		originalWidth = width;
		originalHeight = height;
		originalX = x;
		originalY = y;
	}

	public void setOnTransformListener(OnTransformListener listener) {
		transformListener = listener;
	}

	public boolean isTransforming() {
		return transforming;
	}

	public void transformIn() {
		transform(TRANSFORM_IN);
	}

	public void transformOut() {
		transform(TRANSFORM_OUT);
	}

	private void transform(final int mode) {
		transforming = true;
		if (getWidth() == 0 || getHeight() == 0) {
			// Not laid out yet: the view's own rectangle is needed for the animation.
			post(new Runnable() {
				@Override
				public void run() {
					transform(mode);
				}
			});
			return;
		}
		int[] location = new int[2];
		getLocationOnScreen(location);
		// The scale maps the view's size onto the thumbnail's; for example, a 200 px thumbnail in
		// a 1000 px wide view gives 0.2. A thumbnail size of 0 or less keeps that axis at scale 1.
		float scaleX = originalWidth > 0 ? (float) originalWidth / getWidth() : 1f;
		float scaleY = originalHeight > 0 ? (float) originalHeight / getHeight() : 1f;
		// The offset between the thumbnail's and the view's screen corners. With the pivot at 0,0,
		// the scaled corner lands right on the thumbnail's corner.
		float dx = originalX - location[0];
		float dy = originalY - location[1];
		setPivotX(0);
		setPivotY(0);
		if (mode == TRANSFORM_IN) {
			setScaleX(scaleX);
			setScaleY(scaleY);
			setTranslationX(dx);
			setTranslationY(dy);
			// Animates from the thumbnail rectangle back to the view's own size and place.
			animate().scaleX(1f).scaleY(1f).translationX(0).translationY(0);
		} else {
			animate().scaleX(scaleX).scaleY(scaleY).translationX(dx).translationY(dy);
		}
		animate().setDuration(DURATION).setListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// The listener is cleared so a later animate() on this view does not run this
				// callback again.
				animate().setListener(null);
				transforming = false;
				if (transformListener != null) {
					transformListener.onTransformComplete(mode);
				}
			}
		}).start();
	}
}
