/*
 * Animates a wrapped content view's vertical scale when the wrapper is attached to a window. It
 * pivots on the fold centre of a FoldLayout parent, or else on the centre passed in.
 */
package com.bm.ui.components.anim;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps a page so it unfolds (grows from a line to full height) about its fold centre when it is
 * attached; reversed, it folds away instead. Inside a FoldLayout the centre is the layout's.
 */
public class FoldAnimator extends FrameLayout {

	private static final long DURATION = 300;
	private final int center;
	private boolean reversed;

	public FoldAnimator(Context context, View content, int center) {
		super(context);
		this.center = center;
		addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	/**
	 * Read only in onAttachedToWindow, so it must be set before the view is attached to have any
	 * effect.
	 */
	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		setPivotY(getParent() instanceof FoldLayout ? ((FoldLayout) getParent()).getFoldCenter() : center);
		// The start scale is set before the animation starts, so no frame shows the end state
		// first.
		setScaleY(reversed ? 1f : 0f);
		animate().scaleY(reversed ? 0f : 1f).setDuration(DURATION).start();
	}
}
