package com.bm.ui.baby;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.Baby;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Routes initViews to a background task and sends showLoading and showChildren to the main thread.
 */
public final class ChildListActivity_ extends ChildListBaseActivity
  implements HasViews
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * This main-looper handler lets the background load post UI updates.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  static void callSuperShowLoading(ChildListActivity_ paramChildListActivity_)
  {
    paramChildListActivity_.superShowLoading();
  }

  static void callSuperShowChildren(ChildListActivity_ paramChildListActivity_, List paramList)
  {
    paramChildListActivity_.superShowChildren(paramList);
  }

  static void callSuperInitViews(ChildListActivity_ paramChildListActivity_)
  {
    paramChildListActivity_.superInitViews();
  }

  private void init_(Bundle paramBundle)
  {
  }

  public static ChildListActivityBuilder createIntentBuilder(Context paramContext)
  {
    return new ChildListActivityBuilder(paramContext);
  }

  public static ChildListActivityBuilder createIntentBuilder(Fragment paramFragment)
  {
    return new ChildListActivityBuilder(paramFragment);
  }

  @Override
  public void initViews()
  {
    // super.initViews runs off the UI thread through LoadChildrenTask, with no id, no delay and no
    // serial key.
    LoadChildrenTask localLoadChildrenTask = new LoadChildrenTask(this, "", 0, "");
    BackgroundExecutor.execute(localLoadChildrenTask);
  }

  public void onCreate(Bundle paramBundle)
  {
    // The notifier is swapped in around super.onCreate and restored afterwards; init_ registers
    // nothing here.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
  }

  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void showChildren(List<Baby> paramList)
  {
    ShowChildrenRunnable localShowChildrenRunnable = new ShowChildrenRunnable(this, paramList);
    // This is posted rather than run directly because initViews calls it from the background
    // thread; the list reference is passed on unchanged.
    this.handler_.post(localShowChildrenRunnable);
  }

  @Override
  public void showLoading()
  {
    ShowLoadingRunnable localShowLoadingRunnable = new ShowLoadingRunnable(this);
    this.handler_.post(localShowLoadingRunnable);
  }

  public static class ChildListActivityBuilder extends ActivityIntentBuilder<ChildListActivityBuilder>
  {
    private Fragment fragment_;

    public ChildListActivityBuilder(Context paramContext)
    {
      super(paramContext, ChildListActivity_.class);
    }

    public ChildListActivityBuilder(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), ChildListActivity_.class);
      this.fragment_ = paramFragment;
    }

    /**
     * A fragment starter takes priority so the result reaches the fragment; a non-Activity context
     * ignores the request code.
     */
    public void startForResult(int paramInt)
    {
      if (this.fragment_ != null)
      {
        this.fragment_.startActivityForResult(this.intent, paramInt);
        return;
      }
      if ((this.context instanceof Activity))
      {
        Activity localActivity = (Activity)this.context;
        ActivityCompat.startActivityForResult(localActivity, this.intent, paramInt, this.lastOptions);
        return;
      }
      this.context.startActivity(this.intent);
    }
  }

  /**
   * These super calls are reached only from the posted runnables and LoadChildrenTask.
   */
  private void superShowLoading()
  {
    super.showLoading();
  }

  private void superShowChildren(List paramList)
  {
    super.showChildren(paramList);
  }

  private void superInitViews()
  {
    super.initViews();
  }
}
