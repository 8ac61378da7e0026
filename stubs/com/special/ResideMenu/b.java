// Stands in for the ResideMenu side menu: the activity's content shrinks and slides aside to show a menu behind it.
package com.special.ResideMenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Directions: 0 is the left menu (opened by a swipe to the right), 1 the right one. A swipe that
 * starts on an ignored view (a pager, say) is left to that view.
 */
public class b extends FrameLayout {

	/**
	 * Ignored views are shared by every instance here, unlike ResideMenu, where each menu keeps
	 * its own list of ignored views.
	 */
	private static final List<View> ignoredViews = new ArrayList<View>();

	private final ImageView background;
	private final FrameLayout menuHolder;
	private View content;
	private int menuDirection;
	private float scaleValue = 0.5f;
	private final Set<Integer> disabledDirections = new HashSet<Integer>();
	private boolean opened;
	private float downX;
	private boolean ignoring;
	private boolean swiped;

	public b(Context context) {
		super(context);
		background = new ImageView(context);
		background.setScaleType(ImageView.ScaleType.CENTER_CROP);
		addView(background, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		menuHolder = new FrameLayout(context);
		menuHolder.setVisibility(View.GONE);
		addView(menuHolder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Keeps touches on the view for itself: a swipe starting there opens or closes no menu. */
	public static void a(View view) {
		ignoredViews.add(view);
	}

	/** Swipes on the view work the menu again. */
	public static void b(View view) {
		ignoredViews.remove(view);
	}

	public void setBackground(int resId) {
		background.setImageResource(resId);
	}

	/** Takes the activity's content inside this view, which takes its place in the window. */
	public void a(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		content = decor.getChildAt(0);
		decor.removeView(content);
		addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		decor.addView(this, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Sets the menu shown on the given side. */
	public void a(View menu, int direction) {
		// Only one menu is held, so setting a menu for either side replaces the other and moves
		// the menu to that side, unlike ResideMenu, which keeps a left and a right menu.
		menuDirection = direction;
		menuHolder.removeAllViews();
		menuHolder.addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	/** Scale of the content while the menu is open. */
	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}

	public void setSwipeDirectionDisable(int direction) {
		disabledDirections.add(direction);
	}

	/** Whether the menu is open. */
	public boolean b() {
		return opened;
	}

	/** Opens the menu. */
	public void b(int direction) {
		// The direction argument is ignored, so the menu opens on the side last set with a(View,
		// int), unlike ResideMenu, which opens the side it is passed.
		if (content == null || menuHolder.getChildCount() == 0) {
			return;
		}
		opened = true;
		menuHolder.setVisibility(View.VISIBLE);
		int sign = menuDirection == 0 ? 1 : -1;
		content.setPivotX(menuDirection == 0 ? 0 : getWidth());
		content.setPivotY(getHeight() / 2f);
		content.animate().scaleX(scaleValue).scaleY(scaleValue).translationX(sign * getWidth() * 0.6f)
				.setDuration(250).start();
	}

	/** Closes the menu. */
	public void a() {
		if (content == null) {
			return;
		}
		opened = false;
		content.animate().scaleX(1f).scaleY(1f).translationX(0f).setDuration(250).withEndAction(new Runnable() {
			@Override
			public void run() {
				if (!opened) {
					menuHolder.setVisibility(View.GONE);
				}
			}
		}).start();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getRawX();
			ignoring = isOnIgnoredView(ev);
			// A touch on the shrunken content closes the menu and goes no further.
			swiped = opened && isOnContent(ev);
			if (swiped) {
				a();
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = (ev.getRawX() - downX) * (menuDirection == 0 ? 1 : -1);
			if (!swiped && !ignoring && Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop() * 2) {
				if (!opened && dx > 0 && !disabledDirections.contains(menuDirection)) {
					b(menuDirection);
					swiped = true;
				} else if (opened && dx < 0) {
					a();
					swiped = true;
				}
				if (swiped) {
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
				}
			}
			break;
		default:
			break;
		}
		return swiped || super.dispatchTouchEvent(ev);
	}

	private boolean isOnContent(MotionEvent ev) {
		return menuDirection == 0 ? ev.getX() >= content.getX() : ev.getX() <= content.getX() + getWidth();
	}

	private static boolean isOnIgnoredView(MotionEvent ev) {
		Rect rect = new Rect();
		for (View view : ignoredViews) {
			if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
				return true;
			}
		}
		return false;
	}
}
