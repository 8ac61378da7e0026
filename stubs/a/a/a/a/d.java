// Stands in for the obfuscated zoomable ImageView: pinch or double tap zooms, a drag pans the zoomed image.
package a.a.a.a;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

import a.a.a.a.e.e_2;

public class d extends ImageView {

	private static final float MAX_SCALE = 3f;

	/** Fits the drawable into the view; zoom is applied on top of it. */
	private Matrix base;
	private Matrix zoom;
	private float scale = 1f;
	private e_2 viewTapListener;
	private ScaleGestureDetector scaleDetector;
	private GestureDetector gestureDetector;

	public d(Context context) {
		this(context, null);
	}

	public d(Context context, AttributeSet attrs) {
		super(context, attrs);
		base = new Matrix();
		zoom = new Matrix();
		setScaleType(ScaleType.MATRIX);
		scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				zoomTo(scale * detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
				return true;
			}
		});
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapConfirmed(MotionEvent e) {
				if (viewTapListener != null) {
					viewTapListener.b(d.this, e.getX(), e.getY());
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e) {
				zoomTo(scale > 1f ? 1f : 2f, e.getX(), e.getY());
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
				if (scale > 1f) {
					zoom.postTranslate(-dx, -dy);
					apply();
				}
				return true;
			}
		});
		fit();
	}

	public float getScale() {
		return scale;
	}

	/** Zooms about the view's centre; 1 shows the whole image. */
	public void setScale(float scale) {
		zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
	}

	public void setOnViewTapListener(e_2 listener) {
		viewTapListener = listener;
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
		fit();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		// While zoomed, a drag pans the image instead of moving a parent pager.
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(scale > 1f);
		}
		return true;
	}

	private void zoomTo(float target, float focusX, float focusY) {
		target = Math.max(1f, Math.min(MAX_SCALE, target));
		if (target == 1f) {
			zoom.reset();
		} else {
			zoom.postScale(target / scale, target / scale, focusX, focusY);
		}
		scale = target;
		apply();
	}

	private void fit() {
		// The super constructor may set a drawable before the matrices exist.
		if (base == null) {
			return;
		}
		base.reset();
		Drawable drawable = getDrawable();
		if (drawable != null && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0 && getWidth() > 0) {
			base.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
					new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		}
		apply();
	}

	private void apply() {
		Matrix matrix = new Matrix(base);
		matrix.postConcat(zoom);
		setImageMatrix(matrix);
	}
}
