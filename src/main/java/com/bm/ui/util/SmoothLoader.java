package com.bm.ui.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.a.a.d;
import com.zenvemex.ui.components.LoadingProgressBar;
import com.bm.util.Logger;
import com.bm.util.Util;

/**
 * 显示顶部进度动画
 */
public class SmoothLoader
{
	/**
	 * The bar is created once, on the first start, and added to target's parent. It uses
	 * RelativeLayout params, so the parent should be a RelativeLayout.
	 */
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
		if (bar == null)
		{
			bar = new LoadingProgressBar(context);
			bar.setIndeterminate(true);
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, barHeight);
			bar.setLayoutParams(rlp);
			parent.addView(bar);
			com.a.c.a_2.l(bar, -barHeight);
		}
		d as = new d();
		// Sets absolute y values: target drops to barHeight and the bar moves to 0, so target is
		// expected at the parent's top.
		as.a(com.a.a.m.a(target, "y", barHeight),com.a.a.m.a(bar, "y", 0.0F));
		as.a(new AccelerateDecelerateInterpolator());
		as.a(new SmoothLoaderStartListener(this));
		as.c(250).a();
	}
	/**
	 * 隐藏进度动画
	 */
	public void stop(){
		// Logs and returns if called before start has created the bar.
		if (target == null || bar == null)
		{
			Logger.verbose("在startSmoothLoading之前调用了stopSmoothLoading");
			return;
		}
		int barHeight = Util.dpToPxScaled(context, 5);
		d as = new d();
		// Reverses start: target goes back to 0 and the bar to -barHeight.
		as.a(com.a.a.m.a(target, "y", 0.0F),com.a.a.m.a(bar, "y", -barHeight));
		as.a(new AccelerateDecelerateInterpolator());
		as.a(new ResizeAnimatorListener(this));
		as.c(250).a();
	}
}
