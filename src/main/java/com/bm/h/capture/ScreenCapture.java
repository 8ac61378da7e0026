/*
 * Captures the activity's window as a bitmap: the decor view is drawn into a bitmap and cropped,
 * by default below the status bar plus a set offset. As a BitmapSource it returns null until
 * setActivity has been called.
 */
package com.bm.h.capture;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;

import com.bm.util.Logger;
import com.bm.h.f.bitmap.BitmapSource;

public class ScreenCapture implements BitmapSource {

	private Activity activity;
	
	private int cropOffset;	// 裁剪偏移
	
	/**
	 * 截取当前显示的window
	 * 
	 * @param rect
	 *            指定大小 如果为null则根据status bar来裁剪指定Rect
	 */
	public Bitmap captureWindow(Activity activity, Rect rect) {
		View decorView = activity.getWindow().getDecorView();
		decorView.setDrawingCacheEnabled(true);
		Bitmap bitmap = getViewBitmap(decorView);

		Rect outRect = new Rect();
		activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);

		// The top of the visible display frame is taken as the status bar height.
		int statusBarHeight = outRect.top;
		
		Logger.verbose(statusBarHeight + "");

		int width = activity.getWindowManager().getDefaultDisplay().getWidth();
		int height = activity.getWindowManager().getDefaultDisplay().getHeight();
		
		Logger.verbose("rect:" + rect + " offset:" + cropOffset);

		// Without rect the crop starts at statusBarHeight + cropOffset and the height shrinks by
		// the same amount, e.g. a 1920 px display, 60 px bar and offset 40 give y 100 and height
		// 1820; with rect the offset shifts its top likewise.
		Bitmap forReturnBitmap = rect == null ? Bitmap.createBitmap(bitmap, 0,
				statusBarHeight + cropOffset, width, height - statusBarHeight
						- cropOffset) : Bitmap.createBitmap(bitmap, rect.left,
				rect.top + cropOffset, rect.width(), rect.height() - cropOffset);
		decorView.destroyDrawingCache();
		return forReturnBitmap;
	}

	protected Bitmap getViewBitmap(View v) {
		Bitmap bitmap = null;
		// On API 9 and below the view is drawn into a new ARGB_8888 bitmap; later versions read
		// the drawing cache enabled in captureWindow.
		if (Build.VERSION.SDK_INT <= 9) {
			bitmap = Bitmap.createBitmap(v.getWidth(), v.getHeight(),
					Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(bitmap);
			v.draw(canvas);
		} else {
			bitmap = v.getDrawingCache();
		}
		return bitmap;
	}
	
	@Override
	public Bitmap getBitmap() {
		if (this.activity != null) {
			return captureWindow(this.activity, null);
		}		
		return null;
	}

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public void setCropOffset(int offset) {
		this.cropOffset = offset;
	}
}
