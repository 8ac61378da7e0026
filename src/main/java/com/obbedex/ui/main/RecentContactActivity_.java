/*
 * Hosts the recent-chat list from layout_fragment_communication: a new-friend entry view, a chat
 * ListView and an empty-state image, bound once the content view is set and then passed to the
 * parent's initView. This activity's notifier is current while it registers during onCreate, and
 * each setContentView overload fires it. The three view-updating overrides post runnables to a
 * main-looper handler, and loadRecentContacts hands a task to BackgroundExecutor. Those helpers
 * call back into the parent's versions through the callSuper methods.
 */
package com.obbedex.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.bm.data.entity.RecentContact;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecentContactActivity_
  extends RecentContactActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * A main-looper handler, so posted runnables run on the UI thread no matter which thread calls
   * the overrides.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Makes this instance's notifier current while init_ registers the listener and super.onCreate
    // runs, then restores the previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.layout_fragment_communication);
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    this.viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    this.viewChangedNotifier_.notifyViewChanged(this);
  }

  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    this.viewChangedNotifier_.notifyViewChanged(this);
  }

  public static RecentContactIntentBuilder intentBuilder(Context context)
  {
    return new RecentContactIntentBuilder(context);
  }

  public static RecentContactIntentBuilder intentBuilder(Fragment supportFragment)
  {
    return new RecentContactIntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // newFriendEntry is kept as a plain View. Any id missing from the layout leaves its field
    // null.
    this.newFriendEntry = hasViews.findViewById(R.id.vRelationshipMsg);
    this.chatListView = ((ListView)hasViews.findViewById(R.id.chat_list));
    this.emptyTipsView = ((ImageView)hasViews.findViewById(R.id.empty_tips));
    initView();
  }

  @Override
  public void hideEmptyTips()
  {
    // Returns at once. Runnables on this handler run in posting order, so a hide posted after a
    // show takes effect last.
    this.handler_.post(new RecentContactInitRunnable(this));
  }

  @Override
  public void updateAdapter(List<RecentContact> list)
  {
    // The adapter update happens later on the UI thread, not during this call.
    this.handler_.post(new RecentListRefresher(this, list));
  }

  @Override
  public void showEmptyTips()
  {
    this.handler_.post(new RecentRefreshRunnable(this));
  }

  @Override
  public void loadRecentContacts()
  {
    // Returns at once; the loading runs on a BackgroundExecutor thread.
    BackgroundExecutor.execute(new RecentBackgroundTask(this, "", 0, ""));
  }

  /**
   * The helper tasks reach the parent's methods through these: calling the overrides above would
   * only post or queue again.
   */
  static void callSuperHideEmptyTips(RecentContactActivity_ activity)
  {
    activity.superHideEmptyTips();
  }

  private void superHideEmptyTips()
  {
    super.hideEmptyTips();
  }

  /**
   * Package-private so the helper classes can call it directly; going through the override would
   * only post again.
   */
  void callSuperUpdateAdapter(List<RecentContact> list)
  {
    super.updateAdapter(list);
  }

  void callSuperShowEmptyTips()
  {
    super.showEmptyTips();
  }

  void callSuperLoadRecentContacts()
  {
    super.loadRecentContacts();
  }

  public static class RecentContactIntentBuilder
    extends ActivityIntentBuilder<RecentContactIntentBuilder>
  {
    private Fragment fragment_;

    public RecentContactIntentBuilder(Context context)
    {
      super(context, RecentContactActivity_.class);
    }

    public RecentContactIntentBuilder(Fragment fragment)
    {
      super(fragment.getActivity(), RecentContactActivity_.class);
      this.fragment_ = fragment;
    }

    @Override
    public void startForResult(int requestCode)
    {
      // A fragment-built builder returns the result to the fragment. An Activity context uses
      // ActivityCompat with lastOptions. Any other context starts plainly without a result.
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
}
