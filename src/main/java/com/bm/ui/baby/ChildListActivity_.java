/*
 * Extends ChildListBaseActivity so that loading runs in the background and its results are applied
 * on the main thread. initViews queues a LoadChildrenTask, whose execute reaches the base
 * initViews through callSuperInitViews and superInitViews. That base method's calls to showLoading
 * and showChildren land on the overrides here. The overrides post runnables to handler_, and those
 * runnables reach the base versions through the static callSuper bridges.
 */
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

public final class ChildListActivity_ extends ChildListBaseActivity
  implements HasViews
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so posted runnables run on the UI thread whichever thread posts
   * them.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  /**
   * These static bridges let the runnables and the task in this package reach the private super*
   * methods.
   */
  static void callSuperShowLoading(ChildListActivity_ activity)
  {
    activity.superShowLoading();
  }

  static void callSuperShowChildren(ChildListActivity_ activity, List babies)
  {
    activity.superShowChildren(babies);
  }

  static void callSuperInitViews(ChildListActivity_ activity)
  {
    activity.superInitViews();
  }

  private void init_(Bundle savedInstanceState)
  {
  }

  public static ChildListActivityBuilder createIntentBuilder(Context context)
  {
    return new ChildListActivityBuilder(context);
  }

  public static ChildListActivityBuilder createIntentBuilder(Fragment fragment)
  {
    return new ChildListActivityBuilder(fragment);
  }

  @Override
  public void initViews()
  {
    // Both the base initContent and loadData call initViews, so each pull-to-refresh queues
    // another background load.
    BackgroundExecutor.execute(new LoadChildrenTask(this, "", 0, ""));
  }

  public void onCreate(Bundle savedInstanceState)
  {
    // init_ is empty here, so swapping the notifier around super.onCreate registers no listener
    // from this class.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view)
  {
    super.setContentView(view);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.onViewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void showChildren(List<Baby> babies)
  {
    // The list, possibly null, is handed over as it is and shown later on the main thread.
    this.handler_.post(new ShowChildrenRunnable(this, babies));
  }

  @Override
  public void showLoading()
  {
    this.handler_.post(new ShowLoadingRunnable(this));
  }

  public static class ChildListActivityBuilder extends ActivityIntentBuilder<ChildListActivityBuilder>
  {
    private Fragment fragment_;

    public ChildListActivityBuilder(Context context)
    {
      super(context, ChildListActivity_.class);
    }

    public ChildListActivityBuilder(Fragment fragment)
    {
      super(fragment.getActivity(), ChildListActivity_.class);
      this.fragment_ = fragment;
    }

    /**
     * Tries the fragment first, then an Activity context with lastOptions; otherwise it falls back
     * to plain startActivity without the request code.
     */
    public void startForResult(int requestCode)
    {
      if (this.fragment_ != null)
      {
        this.fragment_.startActivityForResult(this.intent, requestCode);
        return;
      }
      if ((this.context instanceof Activity))
      {
        ActivityCompat.startActivityForResult((Activity)this.context, this.intent, requestCode, this.lastOptions);
        return;
      }
      this.context.startActivity(this.intent);
    }
  }

  private void superShowLoading()
  {
    // Each super* method calls the base version directly. Going through the override would post or
    // queue the work again instead of doing it.
    super.showLoading();
  }

  private void superShowChildren(List babies)
  {
    super.showChildren(babies);
  }

  private void superInitViews()
  {
    super.initViews();
  }
}
