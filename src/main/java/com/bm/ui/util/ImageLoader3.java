/*
 * Loads an image once per URL into a shared ImageCache and remembers which local file each decoded
 * image came from. loadImageOptions skips URLs that are already cached. Paths under external
 * storage are decoded at once through onResult. Other URLs go to a Downloader, with this object
 * registered as its result listener. onResult decodes the file, stores the bitmap under the key
 * and records the key-to-path mapping that getPath reads. The cache and the path map are static,
 * so every instance shares them; getInstance must run first because it creates the cache.
 */
package com.bm.ui.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.bm.remote.Downloader;
import com.bm.callback.ProgressCallback;
import com.bm.callback.ResultCallback;
import com.bm.util.AppConstants;
import com.bm.util.Util;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 加载远程图片
 */
public class ImageLoader3 implements ResultCallback
{
	private static ImageCache cache;
	private static Map<String, String> pathByKey = new HashMap<String, String>();
	private static final String cacheDir = AppConstants.IMAGE_DIR;
	/**
	 * Set on each load request and read later in onResult to choose between full-size and sampled
	 * decoding.
	 */
	private boolean originalSize = false;
	private ImageLoader3()
	{
	}
	public void loadImage(String url, String key, ProgressCallback... callbacks)
	{
		loadImageOptions(url, key, false, callbacks);
	}
	public void loadImageOptions(String url, String key, boolean original, ProgressCallback... callbacks)
	{
		if (cache.get(url) == null)
		{
			originalSize = original;
			if (url.startsWith(Environment.getExternalStorageDirectory().getPath()))
			{
				onResult(url, url);
			} else
			{
				try
				{
					Downloader worker = new Downloader();
					worker.setListener(this);
					ProgressCallback cb = null;
					if (callbacks != null && callbacks.length > 0)
						cb = callbacks[0];
					// With an empty key, cacheDir is passed as the first argument in place of the
					// key.
					if (TextUtils.isEmpty(key))
					{
						worker.download(cacheDir, url, cb, true);
					} else
						worker.download(key, url, cb, true);
				} catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	public Bitmap getBitmap(String url)
	{
		return cache.get(url);
	}
	/**
	 * 根据url获取文件的本地路径
	 */
	public static String getPath(String key)
	{
		return pathByKey.containsKey(key) ? pathByKey.get(key) : null;
	}
	public static ImageLoader3 getInstance(Context c)
	{
		if (cache == null)
		{
			cache = ImageCache.getInstance(c);
		}
		// The cache is created only on the first call, but each call returns a new loader.
		return new ImageLoader3();
	}
	@Override
	public void onResult(String path, String key)
	{
		final File tmpFile = new File(path);
		try
		{
			FileInputStream fis = new FileInputStream(tmpFile);
			Bitmap b;
			if (originalSize)
			{
				b = Util.decodeStream(fis, 1);
			} else
			{
				// Decodes sampled against 600 by 800 instead of at full size, to limit memory.
				b = Util.decodeSampledStream(fis, 600, 800);
			}
			synchronized (cache)
			{
				cache.put(key, b);
			}
			fis.close();
			// Recorded only after decoding succeeds; if decoding throws, getPath keeps returning
			// null for this key.
			pathByKey.put(key, path);
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
