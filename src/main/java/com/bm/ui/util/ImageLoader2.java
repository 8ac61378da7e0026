/*
 * Downloads a remote image once per URL and shows it on every ImageView that asks for that URL
 * while the download runs. Each public display method reduces its flags to an ImageLoadOptions and
 * calls startLoad. If a download for the URL is already running, startLoad adds the view to that
 * URL's list in the shared static viewsByUrl map; otherwise it installs a CircleProgressDrawable
 * and starts an ImageLoadTask. The task downloads through ImageLoader3 and sends progress to the
 * main handler through DrawableUpdater. When it finishes, it sets the processed bitmap on each
 * waiting view and drops the URL from the map. getInstance must run before any load, because it
 * creates that map and keeps the Context.
 */
package com.bm.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bm.callback.ProgressCallback;
import com.zenvemex.ui.components.CircleProgressDrawable;
import com.bm.util.CommonUtils;
import com.bm.util.Logger;
import com.bm.util.TaskExecutor2;
import com.bm.util.Util;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 图形加载器
 * 
 */
public class ImageLoader2 {

	/**
	 * @category 图片Layer枚举，用于指定加载进度的Drawable显示在前景，还是显示在背景
	 * 
	 */
	public enum ImageLayer {
		NONE, //没有
		BACKGROUND, //背景
		FOREGROUND //前景
	}

	/**
	 * @category 图片渲染形状
	 * 
	 */
	public enum ImageShape {
		NONE, //没有形状
		CIRCLE, //圆形
		ROUNDED5, //圆角
		ROUNDED10, 
		ROUNDED15
	}

	/**
	 * Set only while still null, so the first non-null Context given to getInstance is kept and
	 * later ones are ignored.
	 */
	private static Context context;
	private static ImageLoader2 instance = new ImageLoader2();
	/**
	 * Created when the class loads, so it uses the Looper of that thread; onProgress posts through
	 * it so drawable updates leave the download thread.
	 */
	private static Handler mainHandler = new Handler();
	/** 当前正在下载的url的缓存的View的映射列表 */
	private static HashMap<String, List<ImageView>> viewsByUrl;
	private List<ImageView> viewList; // 与当前URL关联的View列表

	private ImageLoader2() {
	}

	/**
	 * Lazily creates the URL map; every call returns the same instance.
	 */
	public static ImageLoader2 getInstance(Context ctx) {
		if (context == null) {
			context = ctx;
		}
		if (viewsByUrl == null) {
			viewsByUrl = new HashMap<String, List<ImageView>>();
		}
		return instance;
	}

	/**
	 * 加载并显示图片,backgroundFlag的第一个值为true时,加载进度显示在View的背景上
	 */
	public void displayImage(boolean applyGray, boolean useBackground, ImageView target, String url, String cacheFileName, Boolean... backgroundFlag) {
		// Always the unshaped path: isCircle is false, so the shape becomes ImageShape.NONE.
		displayImageShaped(false, applyGray, useBackground, target, url, cacheFileName, backgroundFlag);
	}

	public void displayImageDefault(boolean applyGray, ImageView target, String url, String cacheFileName, Boolean... backgroundFlag) {
		// The value named applyGray here is passed on in displayImage's useBackground slot, and
		// gray scale is fixed off; this is why displayCircleImage loads in color onto the view
		// background.
		displayImage(false, applyGray, target, url, cacheFileName, backgroundFlag);
	}

	public void displayImageShaped(boolean isCircle, boolean applyGrayScale, boolean useBackground, ImageView target, String url, String cacheFileName, Boolean... backgroundFlag) {
		ImageShape imageSize = ImageShape.NONE;
		if (isCircle) {
			imageSize = ImageShape.CIRCLE;
		}
		displayImageWithShape(imageSize, applyGrayScale, useBackground, target, url, cacheFileName, backgroundFlag);
	}

	public void displayImageWithShape(ImageShape imageSize, boolean applyGrayScale, boolean useBackground, ImageView target, String url, String cacheFileName, Boolean... backgroundFlag) {
		ImageLayer imageLayer = ImageLayer.NONE;
		// Only a first flag of true selects BACKGROUND. No flags, or false, leave NONE, so this
		// path never puts progress in the foreground.
		if (backgroundFlag != null && backgroundFlag.length > 0) {
			boolean bgflag = backgroundFlag[0].booleanValue();
			if (bgflag) {
				imageLayer = ImageLayer.BACKGROUND;
			}
		}
		queueImage(imageSize, applyGrayScale, useBackground, target, url, cacheFileName, imageLayer);
	}

	public void queueImage(ImageShape imageSize, boolean applyGrayScale, boolean useBackground, ImageView target, String url, String cacheFileName, ImageLayer imageLayer) {

		ImageLoadOptions options = new ImageLoadOptions(target, url, cacheFileName, applyGrayScale, useBackground, false, imageLayer, imageSize);
		startLoad(options);
	}

	public void startLoad(ImageLoadOptions options) {
		String url = options.getUrl();
		ImageView imageView = options.getImageView();
		Logger.verbose("imageView:" + imageView + "--url:" + url);
		// A null or empty URL is dropped without touching the view.
		if (TextUtils.isEmpty(url)) {
			return;
		}
		// 保护缓存,锁定缓存
		synchronized (viewsByUrl) {
			// 判断URL是否在缓存中
			if (viewsByUrl.containsKey(url)) {
				viewList = viewsByUrl.get(url);
				// 判断传入的view是否在缓存中
				for (ImageView view : viewList) {
					// Views are compared by identity, so asking again for a view that is already
					// waiting changes nothing and it gets the bitmap once.
					if (view == imageView) {
						return;
					}
				}
				// A download for this URL is already running; the view joins its waiting list and
				// gets no progress drawable of its own.
				viewList.add(imageView);
			} else {
				// 不存在，则添加一个下载任务
				CircleProgressDrawable pieDrawable = new CircleProgressDrawable(Color.parseColor("#33CC66"), Color.parseColor("#FAEBD7"));
				// The bounds are a fixed 50 dp square, converted to pixels with the stored
				// Context.
				pieDrawable.setBounds(0, 0, Util.dpToPxScaled(context, 50), Util.dpToPxScaled(context, 50));
				ImageLayer scaleType = options.getScaleType();
				// NONE matches no case, so the view keeps its current drawables and shows no
				// progress.
				switch (scaleType) {
					case BACKGROUND:
						Logger.verbose("设置View背景为PieChartDrawable");
						imageView.setBackgroundDrawable(pieDrawable);
						break;
					case FOREGROUND:
						Logger.verbose("设置View前景为PieChartDrawable");
						imageView.setImageDrawable(pieDrawable);
						break;
				}
				viewList = new ArrayList<ImageView>();
				viewList.add(imageView);
				viewsByUrl.put(url, viewList);
				// The download URL, not the cache key, is the task parameter. doInBackground
				// returns it, so displayBitmap finds the waiting views under the same map key.
				TaskExecutor2.executeTask(new ImageLoadTask(options), options.getUrl());
			}
		}
	}

	/**
	 * 显示图片,图片设置在View的背景上
	 */
	public void displayCircleImage(ImageView target, String url, String cacheFileName, Boolean... backgroundFlag) {
		displayImageDefault(true, target, url, cacheFileName, backgroundFlag);
	}

	/**
	 * 返回图片缓存的路径名称
	 */
	public String toCacheFileName(String url) {
		return ImageLoader3.getPath(url);
	}

	/**
	 * One task per URL. It is also the ProgressCallback handed to the downloader, which is how
	 * progress reaches onProgress.
	 */
	class ImageLoadTask extends AsyncTask<String, Integer, String> implements ProgressCallback {

		private String url;
		private boolean useBackground = true; // 是否将图片设置在背景中
		private boolean applyEffect = false; // 是否应用效果
		ImageView target;
		private boolean cacheOnDisk = false; // 是否需要将图片缓存到磁盘中
		private ImageShape shape; // 图片的渲染形状
		private boolean resizeToView = false; // 是否重新将view的大小调整为跟随图片的大小
		private ImageLoader3 downloader;

		public ImageLoadTask(ImageView view, String url, boolean useImage, boolean filter, ImageShape imageSize) {
			this.target = view;
			this.url = url;
			this.useBackground = useImage;
			this.applyEffect = filter;
			this.shape = imageSize;
			this.downloader = ImageLoader3.getInstance(context);
		}

		public ImageLoadTask(ImageLoadOptions options) {
			this.target = options.getImageView();
			// The url field holds the options' cache key, which is passed to the downloader beside
			// the download URL taken from the task parameter.
			this.url = options.getCacheKey();
			this.useBackground = options.isCacheOnDisk();
			this.applyEffect = options.isCacheInMemory();
			this.shape = options.getImageSize();
			this.cacheOnDisk = options.isShowPlaceholder();
			this.resizeToView = options.isLoaded();
			this.downloader = ImageLoader3.getInstance(context);
		}

		@Override
		protected String doInBackground(String... params) {
			String url = null;
			// With no parameter, nothing is downloaded and null reaches onPostExecute.
			if (params == null || params.length == 0) {
				return url;
			}
			url = params[0];
			downloader.loadImageOptions(url, this.url, this.cacheOnDisk, this);
			return url;
		}

		@Override
		protected void onPostExecute(String result) {
			displayBitmap(result);
		}

		/**
		 * 这个方法应该运行在主线程中
		 */
		protected void displayBitmap(String url1) {
			{
				// Runs on the main thread through onPostExecute. The bitmap is looked up by the
				// same URL that keys the waiting views.
				Bitmap bmp = downloader.getBitmap(url1);
				if (bmp != null) {
					System.out.println("图像大小:" + bmp.getWidth() + "*" + bmp.getHeight());
					List<ImageView> listImageView = viewsByUrl.get(url1);
					// Every view that joined while the download ran gets the bitmap, either as its
					// background or as its image, depending on useBackground.
					for (ImageView view : listImageView) {
						if (view != null) {
							if (applyEffect) {
								bmp = CommonUtils.toGrayscale(bmp);
							}
							bmp = roundBitmap(bmp, shape);
							if (useBackground) {
								view.setBackgroundDrawable(new BitmapDrawable(bmp));
							} else {
								view.setImageBitmap(bmp);
							}
							if (resizeToView) {
								resizeView(view, bmp);
							}
						}
					}
				}

				// 元素下载完成或失败后,将其从view的队列中删除
				synchronized (viewsByUrl) {
					// The entry is removed even when no bitmap came back, so the next request for
					// this URL starts a fresh download with a new progress drawable.
					if (viewsByUrl.containsKey(url1)) {
						viewsByUrl.remove(url1);
					}
				}
			}
			super.onPostExecute(url1);
		}

		/**
		 * 根据图像的实际大小来重新调整view的大小
		 */
		private void resizeView(ImageView view, Bitmap bitmap) {
			try {
				ViewGroup.LayoutParams params = view.getLayoutParams();
				int maxWidth = Util.getScreenWidth(context);
				// 获取图片大小
				int bmpWidth = bitmap.getWidth();
				int bmpHeight = bitmap.getHeight();
				Logger.verbose("resize image:" + maxWidth + "/" + bmpWidth + "/" + bmpHeight);
				// Height keeps the bitmap's aspect ratio at full screen width, using integer math:
				// a 540x300 bitmap on a 1080-pixel screen gives 1080*300/540 = 600. Width is left
				// as the layout set it.
				params.height = maxWidth * bmpHeight / bmpWidth;
				Logger.verbose("resize image:" + params.height);
				view.setLayoutParams(params);
			} catch (Exception e) {
				// A missing layout params object or a zero bitmap width ends here, and the view
				// keeps its old height.
				e.printStackTrace();
			}
		}

		/**
		 * 图像形状渲染
		 */
		private Bitmap roundBitmap(Bitmap source, ImageShape imageSize) {
			Bitmap bitmap = source;
			float r = 5;
			// NONE skips rounding. Every other shape picks the radius handed to
			// CommonUtils.roundCorners, with 360 for CIRCLE.
			switch (imageSize) {
				case NONE:
					return source;
				case CIRCLE:
					r = 360;
					break;
				case ROUNDED5:
					r = 5;
					break;
				case ROUNDED10:
					r = 10;
					break;
				case ROUNDED15:
					r = 15;
					break;
				default:
					r = 360;
					break;
			}
			bitmap = CommonUtils.roundCorners(source, r);
			return bitmap;
		}

		@Override
		public void onProgress(int progress, int total) {
			if (target != null) {
				// Progress becomes DrawableUpdater's posX and total becomes its posY.
				mainHandler.post(new DrawableUpdater(this, progress, total));
			}
		}

		/**
		 * 根据传入的参数,更新当前View上对应的CircleProgressDrawable的状态的显示
		 */
		void updatePieDrawable(int transfered, int total, Drawable d) {

			// Any drawable other than a CircleProgressDrawable is ignored. Reports that arrive
			// after the bitmap has replaced the progress drawable, or for views that never got
			// one, change nothing.
			if (d == null) {
				return;
			}

			if (d instanceof CircleProgressDrawable) {
				CircleProgressDrawable pd = (CircleProgressDrawable) d;
				// Max is set before progress, so the new value is measured against the current
				// total.
				pd.setMax(total);
				pd.setProgress(transfered);
			}
		}
	}
}
