package com.bm.ui.components.anim;

import android.content.Context;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;

/**
 * 折叠动画外壳：包住页面内容，加入 FoldLayout 时从折叠中心线展开；reversed 时自下而上展开
 */
public class FoldAnimator extends FrameLayout {

	private static final long DURATION = 300L;

	private final int foldCenter;

	private boolean reversed = false;

	public FoldAnimator(Context context, View content, int foldCenter) {
		super(context);
		this.foldCenter = foldCenter;
		if (content != null) {
			addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		}
	}

	public void setReversed(boolean reversed) {
		this.reversed = reversed;
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ViewParent parent = getParent();
		int center = parent instanceof FoldLayout ? ((FoldLayout) parent).getFoldCenter() : foldCenter;
		ScaleAnimation animation = reversed
				? new ScaleAnimation(1f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f)
				: new ScaleAnimation(1f, 1f, 0f, 1f, 0f, center);
		animation.setDuration(DURATION);
		startAnimation(animation);
	}
}
