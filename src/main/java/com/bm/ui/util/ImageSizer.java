/*
 * Image-loading listener whose four callbacks do nothing; its work is in the resize helpers, which
 * set a view's layout width and height from a bitmap's size and a maximum box. On API 16 and newer
 * the box comes from the ImageView's own max width and height. Before that it is 150 by 200 dp,
 * converted to pixels. The setters can replace the box before any resize call.
 */
package com.bm.ui.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.util.Logger;
import com.bm.util.Util;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * imageloader回调接口的实现
 * 根据实际图像大小,来调整imageView的大小
 *
 */
public class ImageSizer implements ImageLoadingListener {

	/** 最大的限制宽度 */
	private static final int DEFAULT_WIDTH = 150;
	/** 最大的限制高度 */
	private static final int DEFAULT_HEIGHT = 200;

	/** 最大的限制宽度 */
	private int maxWidth = 0;
	/** 最大的限制高度 */
	private int maxHeight = 0;

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	public ImageSizer(Context context, ImageView imgView) {
		//获取最大的大小
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			maxWidth = imgView.getMaxWidth();
			maxHeight = imgView.getMaxHeight();
		} else {
			maxWidth = Util.dpToPxScaled(context, DEFAULT_WIDTH);
			maxHeight = Util.dpToPxScaled(context, DEFAULT_HEIGHT);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	/**
	 * 根据实际现实区域的大小来调整imageView的大小
     *
	 */
	public void resizeImage(View view, int bmpWidth, int bmpHeight) {
		try {
			// 图片面积和最大显示面积的比率
			double ratioMax = computeRatio(bmpWidth, bmpHeight, maxWidth, maxHeight);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// 如果图片超过最大限制,则采用最大限制边的大小
			if (ratioMax <= 1) {
				// Reached when the bitmap's area is at most the box's area. Because areas are
				// compared rather than sides, a 400x100 bitmap against a 300x400 box has ratio
				// 40000/120000, about 0.33, and keeps its natural 400x100 although it is wider
				// than the box.
				params.height = bmpHeight;
				params.width = bmpWidth;
			} else {
				// Integer math. For example, a 600x800 bitmap with a 300x400 max gives 300*800/600
				// = 400 high and 300 wide.
				params.height = maxWidth * bmpHeight / bmpWidth;
				params.width = maxWidth;
				// Fitting the width can still overflow the height: a 300x900 bitmap in a 300x400
				// box first gets 900 high, then is capped to 400 high and 400*300/900 = 133 wide.
				if (params.height > maxHeight) {
					params.height = maxHeight;
					params.width = maxHeight * bmpWidth / bmpHeight;
				}
			}
			Logger.verbose("resize image:" + params.width + "*" + params.height);
			view.setLayoutParams(params);
		} catch (Exception e) {
			// Exceptions such as missing layout params are printed here, and the view keeps its
			// old size.
			e.printStackTrace();
		}
	}

	/**
	 * 根据实际图像大小来调整imageView的大小
     *
	 */
	public void resizeToFit(View view, int bmpWidth, int bmpHeight) {
		try {
			// 宽和高方向的缩放比例
			float scaleX = (float) maxWidth / (float) bmpWidth;
			float scaleY = (float) maxHeight / (float) bmpHeight;
			Logger.verbose("maxSize image:" + maxWidth + "*" + maxHeight);
			Logger.verbose("scale        :" + scaleX + "|" + scaleY);
			Logger.verbose("bmp size     :" + bmpWidth + "*" + bmpHeight);
			// The smaller scale makes both sides fit, and it also enlarges small bitmaps: a
			// 150x100 bitmap in a 300x400 box has scales 2 and 4, so it becomes 300x200.
			float scaleMin = scaleX > scaleY ? scaleY : scaleX;
			int newWidth = (int) (bmpWidth * scaleMin);
			int newHeight = (int) (bmpHeight * scaleMin);
			Logger.verbose("new size     :" + newWidth + "*" + newHeight);
			ViewGroup.LayoutParams params = view.getLayoutParams();
			// 调整图像的大小
			if (scaleX <= 1 && scaleY <= 1) {
				params.height = newHeight;
				params.width = newWidth;
			} else {
				params.height = newHeight;
				params.width = newWidth;
			}
			Logger.verbose("resize image:" + params.width + "*" + params.height);
			view.setLayoutParams(params);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 设置图片的高度
     *
	 */
	public void setImageHeight(View view, int bmpHeight) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Only the height changes, and the width stays as the layout set it. Unlike the resize
		// methods, nothing here catches missing layout params.
		params.height = bmpHeight;
		Logger.verbose("resize image:" + params.width + "*" + params.height);
		view.setLayoutParams(params);
	}

	/**
	 * 计算两个矩形的面积比率
     *
	 */
	private double computeRatio(int width1, int height1, int width2, int height2) {
		// Both products are computed in double.
		// A zero max area yields Infinity or NaN rather than an exception.
		return (double) width1 * height1 / ((double) width2 * height2);
	}

	public int getMaxWidth() {
		return maxWidth;
	}

	/**
	 * A new box affects only later resize calls; sizes already applied stay as they are.
	 */
	public void setMaxWidth(int maxWidth) {
		this.maxWidth = maxWidth;
	}

	public int getMaxHeight() {
		return maxHeight;
	}

	public void setMaxHeight(int maxHeight) {
		this.maxHeight = maxHeight;
	}

}
