/*
 * Draws a guide image placed relative to a given point. The image is scaled to fit the canvas
 * rectangle. Its fully opaque black pixels are then averaged into one anchor point, and the image
 * is offset so that this anchor lands on the given point. All the placement work happens once, in
 * the constructor, through transcatePoint. draw only paints the stored bitmap at the stored start
 * point, and skips drawing when no anchor was found.
 */
package com.bm.data.entity.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;

import com.bm.util.Logger;

public class GuideDrawable {
	
	private Bitmap mBitmap;
	private Point startPoint;
	private Paint mPaint;
	
	private Rect canvasSize;
	
	public GuideDrawable(Context context, Point center, Rect canvaseRect, int guideDrawableId) {
		this(center, canvaseRect, getBitmap(context, guideDrawableId));
	}
	
	/**
	 * The cast assumes the resource is a BitmapDrawable. Any other drawable type throws
	 * ClassCastException.
	 */
	private static Bitmap getBitmap(Context context, int guideDrawableId) {
		BitmapDrawable bmpDraw=(BitmapDrawable) context.getResources().getDrawable(guideDrawableId);
		Bitmap bm = bmpDraw.getBitmap();
		return bm;
	}
	
	public GuideDrawable(Point viewBottomCenter, Rect canvaseRect, Bitmap guideBitmap) {
		// canvasSize and mBitmap must be set before transcatePoint runs, because it reads both. It
		// also replaces mBitmap with its scaled copy.
		this.canvasSize = canvaseRect;
		this.mBitmap = guideBitmap;
		this.startPoint = transcatePoint(viewBottomCenter);
		Logger.verbose("startPoint:" + startPoint);
		mPaint = new Paint();
	}
	
	public void draw(Canvas canvas) {
		if(startPoint == null || mBitmap == null) return;
		canvas.save();
		canvas.drawBitmap(mBitmap, startPoint.x, startPoint.y, mPaint);
		canvas.restore();
	}
	
	/**
	 * 把中点坐标转换到 指引图绘制的起始点
	 */
	private Point transcatePoint(Point point) {
		Logger.verbose("ViewCenter:" + point);
		int width = canvasSize.width();
		int height = canvasSize.height();
		Logger.verbose("width:" + width + "  height:" + height);
		int dstWidth = mBitmap.getWidth();
		int dstHeight = mBitmap.getHeight();
		Logger.verbose("mBitmap.getWidth():" + mBitmap.getWidth() + "  mBitmap.getHeight():" + mBitmap.getHeight());
		//指引图 宽度或高度  超出视图 则等比例缩放
		if(width < mBitmap.getWidth() || height < mBitmap.getHeight()) {
			dstWidth = (int) (width * 0.8);
			dstHeight = dstWidth * mBitmap.getHeight() / mBitmap.getWidth();
		}
		Logger.verbose("dstWidth:" + dstWidth + "  dstHeight:" + dstHeight);
		if(dstWidth <= 0 || dstHeight <= 0) return null;

		// This also runs when no shrink was needed. In that case it creates a same-size copy.
		mBitmap = Bitmap.createScaledBitmap(mBitmap, dstWidth, dstHeight, false);
		long sumx = 0;
		long sumy = 0;
		int count = 0;
		for(int i  = 0; i < dstWidth; i++) {
			for(int j = 0; j < dstHeight; j++) {
				// Only exact opaque black, ARGB 255,0,0,0, counts as a marker. Scaling with
				// filtering off avoids blending marker pixels into other colours.
				if(mBitmap.getPixel(i, j) == Color.argb(255, 0, 0, 0)) {
					Logger.verbose("发现目标点:" + i + ":" + j);
					sumx += i;
					sumy += j;
					count ++;
				}
			}
		}
		Point target = null;
		// With no marker pixel, target stays null and draw does nothing. For example, markers at
		// (10,20) and (12,22) average to (11,21), so a point at (300,400) gives a start point of
		// (289,379).
		if(count != 0) {
			int avgx = (int) (sumx / count);
			int avgy = (int) (sumy / count);
			target = new Point(point.x - avgx, point.y - avgy);
		}
		return target;
	}

}
