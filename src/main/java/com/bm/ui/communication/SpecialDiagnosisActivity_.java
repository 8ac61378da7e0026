/*
 * Wraps the diagnosis screen built on FreeDiagnosisActivity2 so that its view methods are
 * marshalled to the main thread. Unlike the search screens, initViews runs its superclass body on
 * a BackgroundExecutor thread. showLoading, showDiagnosis, hideLoading, showToast and showToastRes
 * are each posted to the main looper, so that background body can call them directly. onCreate
 * installs this screen's notifier while the superclass onCreate runs, and every setContentView
 * overload notifies it after the layout is set. The nested builder starts this class from a
 * fragment, an activity or a plain context.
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

import com.bm.callback2.DoctorProfile;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SpecialDiagnosisActivity_
  extends FreeDiagnosisActivity2
  implements HasViews
{
  /**
   * Every display override posts to this handler, so their superclass bodies always run on the UI
   * thread in posting order.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  private void injectExtras_(Bundle savedInstanceState) {}
  
  public static SpecialDiagnosisIntentBuilder_ intent(Context context)
  {
    return new SpecialDiagnosisIntentBuilder_(context);
  }
  
  public static SpecialDiagnosisIntentBuilder_ intent(Fragment fragment)
  {
    return new SpecialDiagnosisIntentBuilder_(fragment);
  }
  
  @Override
  public void hideLoading()
  {
    // Posted rather than called directly, so the superclass body runs on the UI thread after this
    // call returns.
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SpecialDiagnosisActivity_.super.hideLoading();
      }
    });
  }
  
  @Override
  public void initViews()
  {
    // initViews is the only method here sent to the background executor; any view work inside it
    // needs to reach the screen through the posted methods.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          SpecialDiagnosisActivity_.super.initViews();
        }
        catch (Throwable e)
        {
          // Sends any throwable from initViews to the default uncaught handler instead of losing
          // it on the worker thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Swaps in this notifier only around the superclass onCreate, restoring whatever notifier was
    // current before.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    injectExtras_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifying after the base call means listeners run against the newly attached layout.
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
  public void showDiagnosis(final List<? extends DoctorProfile> doctors)
  {
    // The list reference is captured as final and read when the runnable runs, not copied at post
    // time.
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SpecialDiagnosisActivity_.super.showDiagnosis(doctors);
      }
    });
  }
  
  @Override
  public void showLoading()
  {
    // A showLoading posted after a hideLoading from the same thread runs after it, since the
    // handler keeps posting order.
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SpecialDiagnosisActivity_.super.showLoading();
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
        SpecialDiagnosisActivity_.super.showToast(message);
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
        SpecialDiagnosisActivity_.super.showToastRes(resId);
      }
    });
  }
  
  public static class SpecialDiagnosisIntentBuilder_
    extends ActivityIntentBuilder<SpecialDiagnosisIntentBuilder_>
  {
    private Fragment fragment_;
    
    public SpecialDiagnosisIntentBuilder_(Context context)
    {
      super(context, SpecialDiagnosisActivity_.class);
    }
    
    public SpecialDiagnosisIntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), SpecialDiagnosisActivity_.class);
      fragment_ = fragment;
    }
    
    @Override
    public void startForResult(int requestCode)
    {
      // A fragment builder delivers the result to the fragment; an activity context starts for a
      // result with any options set; any other context starts without one and drops requestCode.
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
