/*
 * Application subclass that keeps a static reference to itself and fills some inherited fields
 * before the superclass's onCreate runs. Each overridden operation then forwards to the superclass
 * implementation asynchronously. Some are posted to the main looper and the rest are handed to
 * BackgroundExecutor. Callers therefore return before the work runs and must not assume it has
 * finished.
 */
package com.zenvemex.app;

import android.os.Handler;
import android.os.Looper;

import com.bm.data.entity.UserInfo;
import com.bm.ui.bluetooth.cache.DeviceCacheService;
import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.apkplug.app.FrameworkInstance;

public final class BMApplication_
  extends BMApplication
{
  /**
   * Assigned in onCreate or through setInstance, and returned unchanged by both static getters.
   */
  private static BMApplication instance;
  /**
   * Bound to the main looper, so runnables posted to it run on the UI thread whichever thread
   * calls.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  
  public static BMApplication scheduleRefreshPlugins()
  {
    return instance;
  }
  
  /**
   * The injected beans reach the application through this while it is still being set up.
   */
  public static BMApplication getInstance()
  {
    return instance;
  }
  
  public static void setInstance(BMApplication application)
  {
    instance = application;
  }
  
  @Override
  public void onCreate()
  {
    // Set before super.onCreate so code running inside it can already reach this instance through
    // getInstance.
    instance = this;
    // Runs before super.onCreate so the inherited fields are already set when the superclass code
    // uses them.
    isLoginActivityTop();
    super.onCreate();
  }
  
  private void isLoginActivityTop()
  {
    this.stringArray = getResources().getStringArray(R.array.gender);
    this.bluetoothHelper = DeviceCacheService.getInstance(this);
  }
  
  @Override
  public void setMeChatUserInfo(final UserInfo userInfo)
  {
    // Posting defers the call even when already on the main thread, and the final userInfo is
    // captured for the later run.
    this.mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        BMApplication_.super.setMeChatUserInfo(userInfo);
      }
    });
  }
  
  @Override
  public void initPlugins()
  {
    // The superclass plugin setup runs on the main thread after the current main-thread work
    // completes.
    this.mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        BMApplication_.super.initPlugins();
      }
    });
  }
  
  @Override
  public void initPushService()
  {
    // Push setup runs on the background executor, and this call does not wait for it.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        BMApplication_.super.initPushService();
      }
    });
  }
  
  @Override
  public void refreshUserInfo()
  {
    // The refresh completes asynchronously, so user data read right after this call may still be
    // stale.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        BMApplication_.super.refreshUserInfo();
      }
    });
  }
  
  @Override
  public void clearImageCache()
  {
    // Image cache clearing is moved off the calling thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        BMApplication_.super.clearImageCache();
      }
    });
  }
  
  @Override
  public void startPluginBundle(final FrameworkInstance frameworkInstance)
  {
    // The frameworkInstance is captured and passed to the superclass on a background thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        BMApplication_.super.startPluginBundle(frameworkInstance);
      }
    });
  }
  
  @Override
  public void initImageLoader()
  {
    // Image loader setup finishes later, so loads issued right after this call may run before it.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        BMApplication_.super.initImageLoader();
      }
    });
  }
  
  @Override
  public void initBluetooth()
  {
    // Bluetooth setup runs on the background executor.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        BMApplication_.super.initBluetooth();
      }
    });
  }
  
  @Override
  public void clearCaches()
  {
    // Cache clearing is moved off the calling thread, and the caller gets no completion signal.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        BMApplication_.super.clearCaches();
      }
    });
  }
}
