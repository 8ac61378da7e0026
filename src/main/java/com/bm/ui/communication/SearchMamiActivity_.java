/*
 * Wraps the mother search screen with the same threading split as the doctor search. loadMamis
 * runs the superclass load on a BackgroundExecutor thread, while showMamis, showToast,
 * showToastRes, hideLoading and initViews post their superclass bodies to the main looper, so the
 * background load can call them directly. onCreate installs this screen's notifier around the
 * superclass onCreate, and every setContentView overload notifies it once the layout is set. The
 * nested builder opens this class from a fragment, an activity or a plain context.
 */
package com.bm.ui.communication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.UserInfo;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchMamiActivity_
  extends SearchMamiActivity
  implements HasViews
{
  /**
   * Main-looper handler shared by every posted override; each post queues a separate runnable.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  private void injectExtras_(Bundle savedInstanceState) {}
  
  public static SearchMamiIntentBuilder_ intent(Context context)
  {
    return new SearchMamiIntentBuilder_(context);
  }
  
  public static SearchMamiIntentBuilder_ intent(Fragment fragment)
  {
    return new SearchMamiIntentBuilder_(fragment);
  }
  
  @Override
  public void hideLoading()
  {
    // The superclass method runs later on the UI thread, not before this call returns.
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SearchMamiActivity_.super.hideLoading();
      }
    });
  }
  
  @Override
  public void initViews()
  {
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SearchMamiActivity_.super.initViews();
      }
    });
  }
  
  @Override
  public void loadMamis(final boolean loadMore)
  {
    // Not serialised or delayed: each call gets an anonymous task, so two quick calls can load at
    // the same time.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          SearchMamiActivity_.super.loadMamis(loadMore);
        }
        catch (Throwable e)
        {
          // Reports the failure through the default uncaught handler instead of letting it end
          // silently on the worker thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The previous notifier is put back even though this screen's own notifier stays in its field
    // for the setContentView calls.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    injectExtras_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Fires after the base class has attached the layout, so listeners see the inflated views.
    notifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    notifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    notifier.notifyViewChanged(this);
  }
  
  @Override
  public void showMamis(final List<UserInfo> mamis, final boolean loadMorePage)
  {
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SearchMamiActivity_.super.showMamis(mamis, loadMorePage);
      }
    });
  }
  
  @Override
  public void showToast(final String message)
  {
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SearchMamiActivity_.super.showToast(message);
      }
    });
  }
  
  @Override
  public void showToastRes(final int resId)
  {
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SearchMamiActivity_.super.showToastRes(resId);
      }
    });
  }
  
  public static class SearchMamiIntentBuilder_
    extends ActivityIntentBuilder<SearchMamiIntentBuilder_>
  {
    private Fragment fragment_;
    
    public SearchMamiIntentBuilder_(Context context)
    {
      super(context, SearchMamiActivity_.class);
    }
    
    public SearchMamiIntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), SearchMamiActivity_.class);
      fragment_ = fragment;
    }
    
    @Override
    public void startForResult(int requestCode)
    {
      // Order of checks: fragment first, then activity context for a result, else a plain start
      // that ignores requestCode.
      if (fragment_ != null)
      {
        fragment_.startActivityForResult(intent, requestCode);
        return;
      }
      if ((context instanceof Activity))
      {
        ActivityCompat.startActivityForResult((Activity)context, intent, requestCode, lastOptions);
        return;
      }
      context.startActivity(intent);
    }
  }
}
