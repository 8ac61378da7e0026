package com.bm.ui.bluetooth.cache;

import android.content.Context;

import com.zenvemex.app.BMApplication_;

import org.androidannotations.api.BackgroundExecutor;

/**
 * 	不经注入直接创建的设备缓存
 *
 */
public final class DeviceCacheService extends DeviceCache{

	private Context context;
	
	private DeviceCacheService(Context context){
		
		this.context = context;
		bindApplication();
	}
	
	/**
	 * 创建实例
	 */
	public static DeviceCacheService getInstance(Context context)
	{
		// Every call makes a new instance, but all of them share the static device list.
		return new DeviceCacheService(context);
	}
	
	private void bindApplication()
	{
		// The application is set by hand here because this class is created without injection.
		app = BMApplication_.scheduleRefreshPlugins();
		init();
	}
	
	public void updateContext(Context context)
	{
		this.context = context;
		bindApplication();
	}
	
	@Override
	public void loadCache()
	{
		// Without AndroidAnnotations injection the base @Background has no effect, so the load is
		// queued on its executor here.
		BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
			
			@Override
			public void execute() {
				try {
					DeviceCacheService.super.loadCache();
				} catch (Throwable e1) {
					// Errors are passed to the default handler instead of being dropped inside the
					// executor.
					Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e1);
				}
			}
		});
	}
}
