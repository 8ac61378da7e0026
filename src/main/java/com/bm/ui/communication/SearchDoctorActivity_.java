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

/**
 * Subclass of SearchDoctorActivity that runs UI calls on the main thread and loading on a
 * background thread. Start this class, through intent(), not the base one.
 */
public final class SearchDoctorActivity_
  extends SearchDoctorActivity
  implements HasViews
{
  /**
   * Bound to the main looper, so posted work runs on the UI thread whichever thread calls in.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  
  private void injectExtras_(Bundle paramBundle) {}
  
  public static SearchDoctorIntentBuilder_ intent(Context paramContext)
  {
    return new SearchDoctorIntentBuilder_(paramContext);
  }
  
  public static SearchDoctorIntentBuilder_ intent(Fragment paramFragment)
  {
    return new SearchDoctorIntentBuilder_(paramFragment);
  }
  
  @Override
  public void hideLoading()
  {
    // Always posts, even from the main thread, so the base method runs later, after this call has
    // returned.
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
  public void loadDoctors(final boolean paramBoolean)
  {
    // Returns at once and the base load runs on a background thread. UI updates from it have to go
    // through the posting overrides such as showDoctors.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "")
    {
      @Override
      public void execute()
      {
        try
        {
          SearchDoctorActivity_.super.loadDoctors(paramBoolean);
        }
        catch (Throwable e)
        {
          // A failure in the load goes to the default uncaught handler instead of being dropped by
          // the executor.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    });
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // This instance's notifier is swapped in while the base onCreate runs, so listeners registered
    // then attach here. The previous notifier is restored right after.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    injectExtras_(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Listeners are notified only after the new content exists, so their view lookups find it.
    notifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    notifier.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    notifier.notifyViewChanged(this);
  }
  
  @Override
  public void showDoctors(final List<Doctor> paramList, final boolean paramBoolean)
  {
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SearchDoctorActivity_.super.showDoctors(paramList, paramBoolean);
      }
    });
  }
  
  @Override
  public void showToast(final String paramString)
  {
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SearchDoctorActivity_.super.showToast(paramString);
      }
    });
  }
  
  @Override
  public void showToastRes(final int paramInt)
  {
    mainHandler.post(new Runnable()
    {
      @Override
      public void run()
      {
        SearchDoctorActivity_.super.showToastRes(paramInt);
      }
    });
  }
  
  public static class SearchDoctorIntentBuilder_
    extends ActivityIntentBuilder<SearchDoctorIntentBuilder_>
  {
    private Fragment fragment_;
    
    public SearchDoctorIntentBuilder_(Context paramContext)
    {
      super(paramContext, SearchDoctorActivity_.class);
    }
    
    public SearchDoctorIntentBuilder_(Fragment paramFragment)
    {
      // The fragment has to be attached, since its activity becomes the context.
      super(paramFragment.getActivity(), SearchDoctorActivity_.class);
      fragment_ = paramFragment;
    }
    
    @Override
    public void startForResult(int paramInt)
    {
      // A fragment start comes first, so the result reaches the fragment's onActivityResult.
      if (fragment_ != null)
      {
        fragment_.startActivityForResult(intent, paramInt);
        return;
      }
      if ((context instanceof Activity))
      {
        ActivityCompat.startActivityForResult((Activity)context, intent, paramInt, lastOptions);
        return;
      }
      // With a context that is not an activity, the request code is dropped and no result comes
      // back.
      context.startActivity(intent);
    }
  }
}
