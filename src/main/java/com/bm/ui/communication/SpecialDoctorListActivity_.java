/*
 * Wraps the recommended-doctor list screen built on DoctorRecommendActivity, splitting work
 * between threads. initViews, refreshFriendList and addFriend each run their superclass bodies as
 * separate BackgroundExecutor tasks. showDoctors, showLoading, showToast and showToastRes are
 * posted to the main looper, so the background work can report results to the UI from its own
 * thread. No hideLoading override is present here, so whatever ends the loading state comes from
 * the superclass. onCreate installs this screen's notifier around the superclass onCreate, and
 * each setContentView overload notifies it once a layout is attached. The nested builder starts
 * this class from a fragment, an activity or a plain context.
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

public final class SpecialDoctorListActivity_
  extends DoctorRecommendActivity
  implements HasViews
{
  /**
   * Shared main-looper handler for every posted override; runnables run in the order they were
   * posted.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  private void injectExtras_(Bundle savedInstanceState) {}
  
  public static SpecialDoctorListIntentBuilder_ intent(Context context)
  {
    return new SpecialDoctorListIntentBuilder_(context);
  }
  
  public static SpecialDoctorListIntentBuilder_ intent(Fragment fragment)
  {
    return new SpecialDoctorListIntentBuilder_(fragment);
  }
  
  @Override
  public void addFriend(final Doctor doctor)
  {
    // Each add is a separate unserialised task, so adding two doctors quickly may run both
    // requests in parallel, and their completion order is not fixed.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          SpecialDoctorListActivity_.super.addFriend(doctor);
        }
        catch (Throwable e)
        {
          // Reports any failure to the default uncaught handler on the worker thread rather than
          // dropping it.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  @Override
  public void initViews()
  {
    // initViews returns immediately; its superclass body runs on a worker thread, so anything
    // touching views inside it must go through the posted methods.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          SpecialDoctorListActivity_.super.initViews();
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
    // The notifier is active only during the superclass onCreate; the previous one is restored
    // right after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    injectExtras_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void refreshFriendList()
  {
    // Runs independently of initViews: a refresh started while the initial load is still running
    // is not queued behind it.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          SpecialDoctorListActivity_.super.refreshFriendList();
        }
        catch (Throwable e)
        {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Listeners are notified after the layout is in place, so lookups by id succeed.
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
  public void showDoctors(final List<Doctor> doctors)
  {
    // Posts the list reference captured at call time; the superclass receives that same list on
    // the UI thread.
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SpecialDoctorListActivity_.super.showDoctors(doctors);
      }
    });
  }
  
  @Override
  public void showLoading()
  {
    // Posting lets a background task request the loading state without touching views off the UI
    // thread.
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SpecialDoctorListActivity_.super.showLoading();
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
        SpecialDoctorListActivity_.super.showToast(message);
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
        SpecialDoctorListActivity_.super.showToastRes(resId);
      }
    });
  }
  
  public static class SpecialDoctorListIntentBuilder_
    extends ActivityIntentBuilder<SpecialDoctorListIntentBuilder_>
  {
    private Fragment fragment_;
    
    public SpecialDoctorListIntentBuilder_(Context context)
    {
      super(context, SpecialDoctorListActivity_.class);
    }
    
    public SpecialDoctorListIntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), SpecialDoctorListActivity_.class);
      fragment_ = fragment;
    }
    
    @Override
    public void startForResult(int requestCode)
    {
      // A fragment builder returns the result to the fragment; an activity context uses
      // ActivityCompat with any options; otherwise the start cannot return a result and
      // requestCode is ignored.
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
