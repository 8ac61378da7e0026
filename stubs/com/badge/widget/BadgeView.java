// Stands in for the BadgeView library: a small text badge drawn over a corner of a target view.
package com.badge.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The target is put into a FrameLayout at its own place in its parent, and the badge is laid over
 * it. Positions: 1 top left, 2 top right, 3 bottom left, 4 bottom right, 5 centre. The badge
 * stays hidden until show().
 */
public class BadgeView extends TextView {

	private int position = 2;
	private int horizontalMargin;
	private int verticalMargin;
	private int backgroundColor = Color.RED;

	public BadgeView(Context context, View target) {
		super(context);
		setTextColor(Color.WHITE);
		setVisibility(View.GONE);
		ViewGroup parent = target == null ? null : (ViewGroup) target.getParent();
		if (parent != null) {
			int index = parent.indexOfChild(target);
			ViewGroup.LayoutParams params = target.getLayoutParams();
			parent.removeView(target);
			FrameLayout container = new FrameLayout(context);
			parent.addView(container, index, params);
			container.addView(target, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT));
			container.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
					FrameLayout.LayoutParams.WRAP_CONTENT));
		}
	}

	public void setBadgePosition(int position) {
		this.position = position;
	}

	public void setBadgeMargin(int horizontal, int vertical) {
		horizontalMargin = horizontal;
		verticalMargin = vertical;
	}

	public void setBadgeBackgroundColor(int color) {
		backgroundColor = color;
	}

	public void show() {
		float r = getResources().getDisplayMetrics().density * 8;
		ShapeDrawable background = new ShapeDrawable(new RoundRectShape(new float[] { r, r, r, r, r, r, r, r }, null, null));
		background.getPaint().setColor(backgroundColor);
		setBackground(background);
		if (getLayoutParams() instanceof FrameLayout.LayoutParams) {
			FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
			switch (position) {
			case 1:
				params.gravity = Gravity.LEFT | Gravity.TOP;
				break;
			case 3:
				params.gravity = Gravity.LEFT | Gravity.BOTTOM;
				break;
			case 4:
				params.gravity = Gravity.RIGHT | Gravity.BOTTOM;
				break;
			case 5:
				params.gravity = Gravity.CENTER;
				break;
			default:
				params.gravity = Gravity.RIGHT | Gravity.TOP;
				break;
			}
			params.setMargins(horizontalMargin, verticalMargin, horizontalMargin, verticalMargin);
			setLayoutParams(params);
		}
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}
}
