/*
 * Wraps the doctor search screen so that loading runs on a background executor and view updates
 * run on the main thread. loadDoctors hands the superclass load to BackgroundExecutor, while
 * showDoctors, showToast, showToastRes, hideLoading and initViews are each posted through one
 * main-looper Handler, so they can be called from any thread. onCreate installs this activity's
 * notifier for the duration of the superclass onCreate, and each setContentView overload then
 * notifies it so that view listeners run once a layout is attached. The nested builder creates
 * intents for this class and starts it from a fragment, an activity or a plain context.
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

import com.bm.data.entity.Doctor;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SearchDoctorActivity_
  extends SearchDoctorActivity
  implements HasViews
{
  /**
   * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
   * them.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  private void injectExtras_(Bundle savedInstanceState) {}
  
  public static SearchDoctorIntentBuilder_ intent(Context context)
  {
    return new SearchDoctorIntentBuilder_(context);
  }
  
  public static SearchDoctorIntentBuilder_ intent(Fragment fragment)
  {
    return new SearchDoctorIntentBuilder_(fragment);
  }
  
  @Override
  public void hideLoading()
  {
    // Posting makes the call asynchronous: it returns before the superclass method runs, and calls
    // posted from one thread keep their order.
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SearchDoctorActivity_.super.hideLoading();
      }
    });
  }
  
  @Override
  public void initViews()
  {
    // initViews is posted too, so its body runs after the current main-thread message rather than
    // inside the caller.
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SearchDoctorActivity_.super.initViews();
      }
    });
  }
  
  @Override
  public void loadDoctors(final boolean loadMore)
  {
    // Empty id and serial with zero delay means the task is neither keyed nor queued behind
    // others, so overlapping calls may run in parallel.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          SearchDoctorActivity_.super.loadDoctors(loadMore);
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Swaps this notifier in only while the superclass onCreate runs, then restores the previous
    // one so other screens' registrations are unaffected.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    injectExtras_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifies listeners after the layout is attached, so lookups by id find the new views.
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
  public void showDoctors(final List<Doctor> doctors, final boolean loadMorePage)
  {
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SearchDoctorActivity_.super.showDoctors(doctors, loadMorePage);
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
        SearchDoctorActivity_.super.showToast(message);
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
        SearchDoctorActivity_.super.showToastRes(resId);
      }
    });
  }
  
  public static class SearchDoctorIntentBuilder_
    extends ActivityIntentBuilder<SearchDoctorIntentBuilder_>
  {
    private Fragment fragment_;
    
    public SearchDoctorIntentBuilder_(Context context)
    {
      super(context, SearchDoctorActivity_.class);
    }
    
    public SearchDoctorIntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), SearchDoctorActivity_.class);
      fragment_ = fragment;
    }
    
    @Override
    public void startForResult(int requestCode)
    {
      // A fragment takes priority so the result returns to its onActivityResult. Otherwise an
      // activity context starts for a result with any options set, and a non-activity context can
      // only start without one, so requestCode is dropped.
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
