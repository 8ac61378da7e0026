/*
 * Shows an indeterminate progress bar 5 dp tall above a target view. start slides the target down
 * by the bar height and the bar from -barHeight to 0 over 250 ms; stop reverses both moves. The
 * bar is created on the first start and added to the target's parent with RelativeLayout
 * parameters, so the parent must be a ViewGroup. stop before any start only logs and returns.
 */
package com.bm.ui.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;
import com.zenvemex.ui.components.LoadingProgressBar;
import com.bm.util.Logger;
import com.bm.util.Util;

/**
 * 显示顶部进度动画
 */
public class SmoothLoader
{
	private ProgressBar bar;
	private Context context;
	private View target;
	public SmoothLoader(View target,Context context)
	{
		this.target = target;
		this.context = context;
	}
	/**
	 * 开始显示动画
	 */
	public void start(){
		ViewGroup parent = (ViewGroup) target.getParent();
		int barHeight = Util.dpToPxScaled(context, 5);
		// The bar is created once and reused by later start calls.
		if (bar == null)
		{
			bar = new LoadingProgressBar(context);
			bar.setIndeterminate(true);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
			bar.setLayoutParams(rlp);
			parent.addView(bar);
			// The bar begins shifted up by its own height, so it slides into view.
			ViewHelper.setTranslationY(bar, -barHeight);
		}
		AnimatorSet as = new AnimatorSet();
		as.playTogether(ObjectAnimator.ofFloat(target, "y", barHeight),ObjectAnimator.ofFloat(bar, "y", 0.0F));
		as.setInterpolator(new AccelerateDecelerateInterpolator());
		as.addListener(new SmoothLoaderStartListener(this));
		as.setDuration(250).start();
	}
	/**
	 * 隐藏进度动画
	 */
	public void stop(){
		if (target == null || bar == null)
		{
			Logger.verbose("在startSmoothLoading之前调用了stopSmoothLoading");
			return;
		}
		int barHeight = Util.dpToPxScaled(context, 5);
		AnimatorSet as = new AnimatorSet();
		as.playTogether(ObjectAnimator.ofFloat(target, "y", 0.0F),ObjectAnimator.ofFloat(bar, "y", -barHeight));
		as.setInterpolator(new AccelerateDecelerateInterpolator());
		// Unlike start, stop attaches a ResizeAnimatorListener.
		as.addListener(new ResizeAnimatorListener(this));
		as.setDuration(250).start();
	}
}
