/*
 * Slides a panel view, and any extra views, vertically by the panel's height over 250 ms: up with
 * slideIn and down with slideOut or hide. Each move is relative to the view's current y and does
 * not check state, so the calls must alternate; two slideIn calls move the views twice the
 * distance. PanelShowListener and PanelHideListener set state and animating at the start and end
 * of each animation, and forward both events to the optional listener. setView must be called
 * before any slide.
 */
package com.bm.ui.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.bm.util.Util;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;

@SuppressLint("InflateParams")
public class PanelAnimator
{
	/**
	 * 可见性状态指示器
	 */
	public enum VisibilityState
	{
		NONE,IN,OUT;
	}
	/** 能响应动画事件的监听器 */
	Animator.AnimatorListener listener;
	private View view;
	/** 其它的附加视图 */
	private List<View> extraViews;
	private Activity activity;
	/**
	 * animating and state are package-private so that the listener classes can write them.
	 */
	boolean animating = false;
	VisibilityState state = VisibilityState.NONE;
	/**
	 * A Handler built with no arguments posts to the looper of the thread that constructed this
	 * object.
	 */
	private Handler handler = new Handler();
	public PanelAnimator(Activity activity)
	{
		this.activity = activity;
	}
	public PanelAnimator setView(View view)
	{
		this.view = view;
		return this;
	}
	/**
	 * 设置动画监听器
	 */
	public PanelAnimator setListener(Animator.AnimatorListener listener)
	{
		this.listener = listener;
		return this;
	}
	/**
	 * 划入菜单面板
	 */
	public void slideIn()
	{
		AnimatorSet animator = new AnimatorSet();
		// The offset is negated so the views move up by the panel height.
		int offset = -this.getOffset();
		animator.playTogether(ObjectAnimator.ofFloat(view, "y", ViewHelper.getY(view) + offset));
		// extraViews stays null until setExtraViews receives a non-empty array.
		if (!Util.isCollectionEmpty((Collection) extraViews))
		{
			for (View v : extraViews)
			{
				animator.playTogether(ObjectAnimator.ofFloat(v, "y", ViewHelper.getY(v) + offset));
			}
		}
		animator.addListener(new PanelShowListener(this));
		animator.setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator());
		animator.start();
	}
	/**
	 * 立即隐藏菜单面板
	 */
	public void hide()
	{
		slideOut();
	}
	/**
	 * 延迟隐藏菜单面板
	 */
	public void hideDelayed(int delay)
	{
		// delay is in milliseconds; PanelHideRunnable calls slideOut when the delay ends.
		handler.postDelayed(new PanelHideRunnable(this), delay);
	}
	/**
	 * 划出菜单面板（即隐藏）
	 */
	final void slideOut()
	{
		AnimatorSet animator = new AnimatorSet();
		int offset = this.getOffset();
		animator.playTogether(ObjectAnimator.ofFloat(view, "y", ViewHelper.getY(view) + offset));
		if (!Util.isCollectionEmpty((Collection) extraViews))
		{
			for (View v : extraViews)
			{
				animator.playTogether(ObjectAnimator.ofFloat(v, "y", ViewHelper.getY(v) + offset));
			}
		}
		animator.addListener(new PanelHideListener(this));
		animator.setDuration(250).start();
	}
	/**
	 * With a translucent status bar, its height is subtracted: a panel 300 px tall with a 60 px
	 * bar moves 240 px.
	 */
	private int getOffset()
	{
		return Util.isTranslucentStatus(activity.getWindow()) ?
		//状态栏为透明时，则要减去状态的高度
		view.getHeight() - Util.getStatusBarHeight(activity) : view.getHeight();
	}
	public boolean isAnimating()
	{
		return animating;
	}
	public VisibilityState getState()
	{
		return state;
	}
	/**
	 * 设置其它的附加视图
	 * 
	 * @param extraViews
	 *            may be empty
	 */
	public PanelAnimator setExtraViews(View... extraViews)
	{
		// A null or empty array keeps the previous list; Arrays.asList gives a fixed-size list.
		if (!Util.isArrayEmpty(extraViews))
			this.extraViews = Arrays.asList(extraViews);
		return this;
	}
}
