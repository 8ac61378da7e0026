/*
 * Animates a target view along a track view to stand for a value from min to max, starting each
 * move from the position it last reached.
 */
package com.bm.ui.util;

import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class SlideIndicator
{
	//x轴的最大位置
	private int max;
	//x轴的最小位置
	private int min;
	//x轴最大最小位置之间的差值
	private int range;
	//滑动的目标视图
	private View target;
	//目标指针前一次移动到的位置
	private int lastX = 0;
	//下层轨道视图
	private View track;
	public SlideIndicator(int min, int max)
	{
		super();
		this.min = min;
		this.max = max;
		range = max - min;
	}
	public void setTarget(View target)
	{
		this.target = target;
	}
	public void setTrack(View track)
	{
		this.track = track;
	}
	public void moveTo(int n)
	{
		if (target == null || track == null)
		{
			return;
		}
		// Values below min are ignored; values above max are clamped to max.
		if (n >= min)
		{
			if (n > max)
			{
				n = max;
			}
			int left = track.getLeft();
			// lastX of 0 means no earlier move, so the first animation starts at the track's left
			// edge.
			if (lastX == 0)
			{
				lastX = left;
			}
			int trackWidth = track.getWidth();
			// A width of 0 means the track has not been laid out yet, so the move is skipped.
			if (trackWidth == 0)
			{
				return;
			}
			// The target is centered on the value's point on the track. Example: width 600, left
			// 20, min 0, max 10, n 5 and target width 40 give 300 - 20 + 20 = 300.
			int currentX = (int) (trackWidth / ((double) range) * (n - min) - target.getWidth() / 2 + left);
			TranslateAnimation anim = new TranslateAnimation(Animation.ABSOLUTE, lastX, Animation.ABSOLUTE, currentX,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
			int diff = Math.abs(currentX - lastX);
			// A move across the whole track takes 2 s; going from 20 to 300 on a 600 px track
			// takes 2000*280/600 = 933 ms.
			anim.setDuration((long) (2000 * diff / trackWidth));
			anim.setInterpolator(new AccelerateDecelerateInterpolator());
			anim.setFillAfter(true);
			lastX = currentX;
			target.startAnimation(anim);
		}
	}
}
