/*
 * An ImageView that makes its own image transparent and instead paints a pie wedge of that image
 * through a BitmapShader, with the angle following progress/max. The bitmap is re-read in the
 * constructor, on every requestLayout, and whenever onDraw finds a different drawable, and the
 * paint is rebuilt when the bitmap changes. Progress above max turns the sweep backward, and
 * progress above twice max resets to 0.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ProgressImageView extends ImageView {

	private static final int FULL_CIRCLE = 360;

	private double progress = 0;
	private double max = 1;

	private float sweepAngle;
	private Drawable drawable;
	private Bitmap bitmap;
	private Paint paint;
	private Bitmap paintBitmap;
	
	private RectF bounds;

	public ProgressImageView(Context context) {
		this(context, null);
	}

	public ProgressImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadDrawable();
	}

	private void loadDrawable() {
		// ImageView.setAlpha(int) sets the image alpha to 0, so super.onDraw draws the image
		// invisibly and only the wedge shows.
		setAlpha(0);
		drawable = getDrawable();
		bitmap = null;
		// Non-bitmap drawables leave bitmap null, and createPaint then uses a fully transparent
		// color, so the wedge shows nothing.
		if (drawable instanceof BitmapDrawable) {
			bitmap = ((BitmapDrawable) drawable).getBitmap();
		}

	}
	
	@Override
	public void requestLayout() {
		super.requestLayout();
		// Re-reads the drawable on each layout request so the bitmap follows image changes.
		loadDrawable();
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Bounds and paint are created at the first draw and then cached, so they keep the size
		// from that draw. The paint is rebuilt when the image changes.
		if (bounds == null) {
			bounds = createBounds();
		}
		if (getDrawable() != drawable) {
			loadDrawable();
		}
		if (paint == null || paintBitmap != bitmap) {
			paint = createPaint();
			paintBitmap = bitmap;
		}
		// Starts at angle 0 and sweeps clockwise, or counterclockwise when sweepAngle is negative.
		canvas.drawArc(bounds, 0, sweepAngle, true, paint);
	}

	private Paint createPaint() {
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		if (bitmap != null) {
			// The shader uses canvas coordinates, so the bitmap is drawn unscaled, anchored at the
			// view's top-left corner and tiled if the view is larger.
			paint.setShader(new BitmapShader(bitmap, Shader.TileMode.REPEAT,
					Shader.TileMode.REPEAT));
		} else {
			paint.setColor(Color.argb(0, 0, 0, 0));
		}
		return paint;
	}

	protected RectF createBounds() {
		// Covers the whole view and ignores padding. It is taken from the first draw only.
		return new RectF(0, 0, getWidth(), getHeight());
	}

	/**
	 * 设置当前进度(需要在max属性被设置之后调用此方法)
	 * 
	 * @param progress
	 *            progress 大于2倍max时，progress重置为0
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		updateSweep();
	}

	/**
	 * 更新当前弧度
	 */
	private void updateSweep() {
		// Example with max 10: progress 25 is over 20 and resets to 0, while 20 itself is kept.
		if (progress > 2 * max) {
			progress = 0;
		}

		// 角度与进度是线性关系，超过360度时转为反向扫过
		if (max != 0) {
			// Example with max 10: progress 5 gives 180 degrees, and progress 15 gives 540, which
			// becomes -(720 - 540) = -180, a half circle swept backward. Progress 20 gives 720,
			// which becomes 0.
			sweepAngle = (int) (progress / max * FULL_CIRCLE);
			if (sweepAngle > FULL_CIRCLE) {
				sweepAngle = -(2*FULL_CIRCLE - sweepAngle);
			}
		}

		invalidate();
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
		// The fractional part is dropped when the double is cast back to int.
		return (int) this.progress;
	}

	public int getMax() {
		return (int) this.max;
	}
}
