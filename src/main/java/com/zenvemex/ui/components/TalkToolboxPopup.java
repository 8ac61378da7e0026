/*
 * Shows a small animated popup with three entries above a chat message. The window is built once
 * in the constructor and reused for every show. Each show tags all three entries with the current
 * message, so the click handler reads the message from the clicked view. Only the first entry
 * acts, copying the message content to the clipboard. Any click, and any touch outside the window,
 * closes the popup.
 */
package com.zenvemex.ui.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.PopupWindow;

import com.bm.data.entity.TalkMessage;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class TalkToolboxPopup implements View.OnClickListener {

	private static final int POPUP_OFFSET = 50;

	private Context context;
	protected LayoutInflater inflater;

	private View popupView;
	private PopupWindow popupWindow;
	private ClipboardManager clipboardManager;

	public TalkToolboxPopup(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		clipboardManager = (ClipboardManager) this.context
				.getSystemService(Context.CLIPBOARD_SERVICE);
		initPopup();
	}

	@SuppressLint("InflateParams")
	private void initPopup() {
		if (popupWindow == null) {
			popupView = inflater.inflate(R.layout.popwindow_talk_toolbox, null);
			popupView.findViewById(R.id.container1).setOnClickListener(this);
			popupView.findViewById(R.id.container2).setOnClickListener(this);
			popupView.findViewById(R.id.container3).setOnClickListener(this);
			final int mSpec = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.EXACTLY);
			popupView.measure(mSpec, mSpec);
			popupWindow = new PopupWindow(popupView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

			popupWindow.setBackgroundDrawable(context.getResources()
					.getDrawable(R.drawable.pop_bg));
			popupWindow.setTouchable(true);
			popupWindow.setFocusable(true);
			popupWindow.setOutsideTouchable(true);
			popupWindow.update();

			popupWindow.setOnDismissListener(new ToolboxDismissListener(this));
		}
	}

	/**
	 * Any popup already showing is closed so that it reopens at the new anchor.
	 */
	public void show(TalkMessage message, View anchor, int desX, int desY) {
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
		// avoid invoking before initialized
		if (popupView.getWidth() <= 0) {
			showPopupAt(message, anchor, desX, desY);
			dismiss();
		}
		showPopupAt(message, anchor, desX, desY);
	}

	protected void showPopupAt(TalkMessage message, View anchor, int desX,
			int desY) {
		// The message is stored as a tag on each entry because onClick receives only the clicked
		// view.
		popupView.findViewById(R.id.container1).setTag(message);
		popupView.findViewById(R.id.container2).setTag(message);
		popupView.findViewById(R.id.container3).setTag(message);

		Logger.verbose("desx:" + desX + "  desy:" + desY);
		Logger.verbose("mView.getWidth():" + popupView.getWidth()
				+ "  mView.getHeight():" + popupView.getHeight());

		// Gravity TOP | CENTER_HORIZONTAL centres the popup horizontally when x is 0, and counts y
		// from the top. For example, an anchor whose top is at 800 px, with 60 dp equal to 120 px,
		// gives a y of 680.
		int y = getScreenLocation(anchor)[1] - Util.dpToPxScaled(context, 60);
		popupWindow.showAtLocation(anchor, Gravity.TOP | Gravity.CENTER_HORIZONTAL, 0, y);

		// Each icon gets a random start offset from 0 to 399 ms, so the three icons flip in at
		// staggered times.
		startRotateIn(popupView.findViewById(R.id.img1),
				(int) (Math.random() * 400));
		startRotateIn(popupView.findViewById(R.id.img2),
				(int) (Math.random() * 400));
		startRotateIn(popupView.findViewById(R.id.img3),
				(int) (Math.random() * 400));

		startScaleIn(popupView.findViewById(R.id.text1));
		startScaleIn(popupView.findViewById(R.id.text2));
		startScaleIn(popupView.findViewById(R.id.text3));

		Logger.verbose("popWindow show:" + popupWindow.isShowing());
	}

	private int[] getScreenLocation(View view) {
		int[] xy = new int[2];
		view.getLocationOnScreen(xy);
		return xy;
	}

	private void startRotateIn(View view, int offset) {
		Rotate3dAnimation rotateAnimation = new Rotate3dAnimation(270 - 360,
				0.0f, view.getWidth() / 2, view.getHeight(), 0, true);
		rotateAnimation.setDuration(500);
		rotateAnimation.setStartOffset(offset);
		rotateAnimation.setInterpolator(new AccelerateInterpolator());
		view.startAnimation(rotateAnimation);
	}

	/**
	 * The text fades from 0 to 1 while it grows from 0 to 1.2 around its own centre (type 1 is
	 * RELATIVE_TO_SELF at 0.5) over 500 ms. It then shrinks from 1.2 to 1 over 100 ms starting at
	 * 500 ms. Because the set does not share an interpolator, each part keeps its own
	 * interpolator. fillAfter holds the final frame.
	 */
	private void startScaleIn(View view) {
		AnimationSet animSet = new AnimationSet(false);
		AlphaAnimation alphaAnim = new AlphaAnimation(0.0F, 1.0F);
		alphaAnim.setDuration(500);
		alphaAnim.setFillAfter(true);
		alphaAnim.setInterpolator(new DecelerateInterpolator());
		animSet.addAnimation(alphaAnim);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0.0F, 1.2F, 0.0F,
				1.2F, 1, 0.5F, 1, 0.5F);
		scaleAnimation.setDuration(500);
		scaleAnimation.setFillAfter(true);
		scaleAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
		animSet.addAnimation(scaleAnimation);

		ScaleAnimation shrinkAnim = new ScaleAnimation(1.2F, 1F, 1.2F, 1F, 1,
				0.5F, 1, 0.5F);
		shrinkAnim.setDuration(100);
		shrinkAnim.setStartOffset(500);
		shrinkAnim.setFillAfter(true);
		shrinkAnim.setInterpolator(new AccelerateDecelerateInterpolator());
		animSet.addAnimation(shrinkAnim);
		view.startAnimation(animSet);
	}

	@Override
	public void onClick(View view) {
		Object infoObj = view.getTag();
		switch (view.getId()) {
		case R.id.container1:
			// The content is copied only when the tag is a TalkMessage. The popup is dismissed
			// either way.
			if (infoObj != null && infoObj instanceof TalkMessage) {
				clipboardManager.setText(((TalkMessage) infoObj).getContent());
				Util.showToast(context, "内容已复制");
			}
			break;
		default:
			break;
		}
		dismiss();
	}

	public void dismiss() {
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
	}
}
