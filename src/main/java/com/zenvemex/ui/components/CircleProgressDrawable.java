/*
 * Draws a filled pie-style progress indicator: a full disc in the background color, then a wedge
 * in the progress color that starts at angle 0 and covers progress/max of 360 degrees. The colors
 * live in a CircleProgressState. Every constructor copies that state, and getConstantState hands
 * it out so newDrawable can build another drawable with the same colors. Progress, max and the
 * sweep angle belong to each instance. setAlpha scales the progress color from the stored primary
 * color, and getAlpha and getOpacity read only the progress color.
 */
package com.zenvemex.ui.components;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * 自定义圆形进度图形
 * 
 */
public class CircleProgressDrawable extends Drawable {

	static final int FULL_CIRCLE = 360;
	protected Paint paint;
	protected CircleProgressState state;
	/**
	 * Makes mutate() copy the state at most once for each instance.
	 */
	private boolean mutated;

	/**
	 * Stored as doubles so that progress * 360 / max is computed without int overflow. Max starts
	 * at 1, so a fresh drawable still has a defined ratio.
	 */
	private double progress = 0;
	private double max = 1;

	/**
	 * Derived only in updateSweep. Because progress is clamped to max first, the angle is at most
	 * 360.
	 */
	int sweepAngle = 0;

	/**
	 * The given state is copied, never shared. A null state gives the default colors.
	 */
	private CircleProgressDrawable(CircleProgressState state) {
		this.state = new CircleProgressState(state);
		paint = new Paint();
	}

	public CircleProgressDrawable() {
		this(null);
	}

	/**
	 * 构造方法
	 * 
	 * @param progressColor
	 *            进度覆盖颜色
	 * @param backgroundColor
	 *            图形背景颜色
	 */
	public CircleProgressDrawable(int progressColor, int backgroundColor) {
		// Starts from the default colors and then overrides both. setProgressColor also sets
		// primaryColor, which is the base that setAlpha scales.
		this(null);

		setBackgroundColor(backgroundColor);
		setProgressColor(progressColor);
	}

	@Override
	public int getChangingConfigurations() {
		return super.getChangingConfigurations() | state.changingConfigs;
	}

	@Override
	public Drawable mutate() {
		// Drawable.mutate() returns this, so the state is replaced by a private copy the first
		// time only.
		if (!mutated && super.mutate() == this) {
			state = new CircleProgressState(state);
			mutated = true;
		}
		return this;
	}

	@Override
	public void draw(Canvas canvas) {
		int oldColor = paint.getColor();

		paint.setColor(state.backgroundColor);
		// With useCenter true the arc becomes a filled wedge, and a full 360 degrees fills the
		// whole disc, or an ellipse if the bounds are not square.
		canvas.drawArc(new RectF(getBounds()), 0, FULL_CIRCLE, true, paint);

		// Shifting right by 24 without sign extension extracts the alpha byte. A fully transparent
		// progress color skips the wedge entirely.
		if ((state.progressColor >>> 24) != 0) {
			paint.setColor(state.progressColor);
			canvas.drawArc(new RectF(getBounds()), 0, sweepAngle, true, paint);
		}
		// Restores the paint color so the draw leaves no change on the shared Paint.
		paint.setColor(oldColor);
	}

	@Override
	public boolean getPadding(Rect padding) {
		// Reports a fixed 5-pixel padding on every side. Returning true says that padding exists.
		padding.set(5, 5, 5, 5);
		return true;
	}

	/**
	 * 设置当前进度(需要在max属性被设置之后调用此方法)
	 * 
	 * @param progress
	 *            progress 大于max时，progress自动设置为max
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		updateSweep();
	}

	private void updateSweep() {
		// Order matters. With the default max of 1, setProgress(50) clamps progress to 1, and a
		// later setMax(100) then gives (int)(1 * 360 / 100) = 3 degrees. Calling setMax first
		// gives 180.
		progress = (progress > max) ? max : progress;
		// When max is 0 the previous sweep angle is kept rather than divided by zero. Example: max
		// 10 and progress 4 give 4 * 360 / 10 = 144 degrees.
		if (max != 0) {
			sweepAngle = (int) (progress * FULL_CIRCLE / max);
		}

		invalidateSelf();
	}

	/**
	 * 设置进度最大值
	 * 
	 * @param max
	 */
	public void setMax(int max) {
		this.max = max;
		updateSweep();
	}

	/**
	 * 在max属性小于2^32-1情况下，progress的值得范围蛋后0~2147483647
	 * 
	 * @return progress属性
	 */
	public int getProgress() {
		return (int) this.progress;
	}

	public int getMax() {
		return (int) this.max;
	}

	public int getProgressColor() {
		return state.progressColor;
	}

	public void setProgressColor(int primaryColor) {
		// Sets primaryColor and progressColor together, so the color drawn is again the unscaled
		// base and any earlier setAlpha scaling is dropped.
		if (state.primaryColor != primaryColor
				|| state.progressColor != primaryColor) {
			invalidateSelf();
			state.progressColor = state.primaryColor = primaryColor;
		}
	}

	public void setBackgroundColor(int color) {
		if (state.backgroundColor != color) {
			invalidateSelf();
			state.backgroundColor = color;
		}
	}

	@Override
	@SuppressLint("Override")
	public int getAlpha() {
		// Only the progress color's alpha is reported; the background color's alpha is not
		// considered.
		return state.progressColor >>> 24;
	}

	@Override
	public int getOpacity() {
		// The result is chosen from the progress color's alpha alone: 255 gives OPAQUE, 0 gives
		// TRANSPARENT, and anything else gives TRANSLUCENT.
		switch (state.progressColor >>> 24) {
		case 255:
			return PixelFormat.OPAQUE;
		case 0:
			return PixelFormat.TRANSPARENT;
		}
		return PixelFormat.TRANSLUCENT;
	}

	@Override
	public void setAlpha(int alpha) {
		// Maps 0..255 to 0..256 so that the shift by 8 below divides by 256. For example 255
		// becomes 256, so base 255 stays 255, and 128 becomes 129, giving 255 * 129 >> 8 = 128.
		alpha += alpha >> 7; // make it 0..256
		int baseAlpha = state.primaryColor >>> 24;
		int useAlpha = baseAlpha * alpha >> 8;
		int oldAlpha = state.progressColor;
		// Shifting left by 8 and then right by 8 without sign extension clears the alpha byte of
		// primaryColor and keeps its RGB, and the scaled alpha goes in its place.
		state.progressColor = (useAlpha << 24)
				| (state.primaryColor << 8 >>> 8);

		if (oldAlpha != state.progressColor) {
			invalidateSelf();
		}
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
	}

	@Override
	public ConstantState getConstantState() {
		// changingConfigs is refreshed before the state is handed out, so drawables built from it
		// report the same configurations.
		state.changingConfigs = getChangingConfigurations();
		return state;
	}

	static final class CircleProgressState extends ConstantState {

		@Override
		public int getChangingConfigurations() {
			return changingConfigs;
		}

		int progressColor = 0xFFFFFFFF;
		int primaryColor = 0xFFFFFFFF;
		int backgroundColor = 0xFF444444;
		int changingConfigs;

		/**
		 * With a null argument the defaults are kept: opaque white progress and opaque gray
		 * background.
		 */
		CircleProgressState(CircleProgressState state) {
			if (state != null) {
				this.primaryColor = state.primaryColor;
				this.progressColor = state.progressColor;
				this.backgroundColor = state.backgroundColor;
				this.changingConfigs = state.changingConfigs;
			}
		}

		@Override
		public Drawable newDrawable() {
			// The private constructor copies this state, so each new drawable starts with the same
			// colors but owns them.
			return new CircleProgressDrawable(this);
		}

		@Override
		public Drawable newDrawable(Resources res) {
			return new CircleProgressDrawable(this);
		}

	}
}
