/*
 * Watches touches in onInterceptTouchEvent. Once a drag from a row's front view is mostly sideways
 * and past the touch slop, it takes the gesture over so onTouchEvent can move that view. Swipes
 * work only when the mode is LEFT or BOTH and the left action is REVEAL, and the view moves only
 * between 0 and minus the reveal width. open and close animate the translation and keep openFront,
 * the one row shown open.
 */
package com.bm.ui.components.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.example.zenvemex.R;

/**
 * List whose rows open by a swipe to the left (or a long press): the row's front view (id front)
 * slides left until offsetLeft pixels of it remain, revealing what lies behind it. One row is
 * open at a time; a tap elsewhere or a swipe back closes it.
 */
public class SwipeListView extends ListView {

	public static final int SWIPE_MODE_NONE = 0;
	public static final int SWIPE_MODE_BOTH = 1;
	public static final int SWIPE_MODE_RIGHT = 2;
	public static final int SWIPE_MODE_LEFT = 3;
	public static final int SWIPE_ACTION_REVEAL = 0;

	private int swipeMode = SWIPE_MODE_BOTH;
	private int swipeActionLeft = SWIPE_ACTION_REVEAL;
	private float offsetLeft;
	private long animationTime = 200;
	private boolean openOnLongPress;

	private final int touchSlop;
	private final GestureDetector gestureDetector;
	private float downX;
	private float downY;
	/**
	 * The front view under the finger at ACTION_DOWN, or null when swiping is off or no row is
	 * there. A null value stops any swipe.
	 */
	private View downFront;
	private float downTranslation;
	private boolean swiping;
	private View openFront;

	public SwipeListView(Context context) {
		this(context, null);
	}

	public SwipeListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public void onLongPress(MotionEvent e) {
				if (openOnLongPress && !swiping) {
					View front = frontAt(e.getX(), e.getY());
					if (front != null) {
						open(front);
					}
				}
			}
		});
	}

	public void setSwipeMode(int swipeMode) {
		this.swipeMode = swipeMode;
	}

	public void setSwipeActionLeft(int action) {
		swipeActionLeft = action;
	}

	/**
	 * Right swipes open nothing here, whatever their action.
	 */
	public void setSwipeActionRight(int action) {
	}

	public void setOffsetLeft(float offsetLeft) {
		this.offsetLeft = offsetLeft;
	}

	public void setAnimationTime(long animationTime) {
		this.animationTime = animationTime;
	}

	public void setSwipeOpenOnLongPress(boolean openOnLongPress) {
		this.openOnLongPress = openOnLongPress;
	}

	private boolean canSwipeLeft() {
		return (swipeMode == SWIPE_MODE_LEFT || swipeMode == SWIPE_MODE_BOTH)
				&& swipeActionLeft == SWIPE_ACTION_REVEAL;
	}

	private View frontAt(float x, float y) {
		int position = pointToPosition((int) x, (int) y);
		if (position == INVALID_POSITION) {
			return null;
		}
		// pointToPosition gives an adapter position, and subtracting the first visible position
		// turns it into the child index.
		View row = getChildAt(position - getFirstVisiblePosition());
		return row == null ? null : row.findViewById(R.id.front);
	}

	private float revealWidth(View front) {
		// How far the front slides, and never negative. A 1080 px row with offsetLeft 360 moves
		// 720 px, leaving 360 px showing.
		return Math.max(0, front.getWidth() - offsetLeft);
	}

	private void open(View front) {
		if (openFront != null && openFront != front) {
			close(openFront);
		}
		front.animate().translationX(-revealWidth(front)).setDuration(animationTime).start();
		openFront = front;
	}

	private void close(View front) {
		front.animate().translationX(0).setDuration(animationTime).start();
		if (openFront == front) {
			openFront = null;
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiping = false;
			downFront = canSwipeLeft() ? frontAt(downX, downY) : null;
			downTranslation = downFront == null ? 0 : downFront.getTranslationX();
			// A touch anywhere but the open row closes it. Touching the open row leaves it open so
			// it can be dragged back.
			if (openFront != null && openFront != downFront) {
				close(openFront);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			if (downFront != null && Math.abs(dx) > touchSlop
					&& Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				swiping = true;
				// Returning true takes the rest of the gesture from the row, which gets a cancel,
				// and sends it to onTouchEvent.
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		gestureDetector.onTouchEvent(ev);
		if (!swiping) {
			return super.onTouchEvent(ev);
		}
		float reveal = revealWidth(downFront);
		switch (ev.getAction()) {
		case MotionEvent.ACTION_MOVE:
			// Adding the translation from touch-down lets an open row be dragged back from where
			// it is.
			float t = downTranslation + ev.getX() - downX;
			downFront.setTranslationX(Math.max(-reveal, Math.min(0, t)));
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			swiping = false;
			// Past half the reveal width the row snaps open, otherwise it closes. With a 720 px
			// reveal, a release at -400 opens it and one at -300 closes it.
			if (downFront.getTranslationX() < -reveal / 2) {
				open(downFront);
			} else {
				close(downFront);
			}
			break;
		}
		return true;
	}
}
