/*
 * Hosts a contacts screen with three header list views, found in layout_act_tabtwo_new and handed
 * to the parent's initViews once the content view is set. During onCreate this activity's notifier
 * is current while it registers as listener, and each setContentView overload fires that notifier.
 * The showContacts, refreshContacts and refreshRemoteStatus overrides do no work themselves: the
 * first posts a runnable to a main-looper handler, and the other two hand tasks to
 * BackgroundExecutor. Those helpers reach the parent's versions through the static bridges and the
 * private callSuper methods.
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

import com.bm.data.entity.ContactInfo;
import com.zenvemex.ui.components.SimpleHeaderListView;
import com.example.zenvemex.R;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ContactActivity_
  extends ContactActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();
  /**
   * Bound to the main looper, so posted runnables run on the UI thread whichever thread calls
   * showContacts.
   */
  private Handler handler_ = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Swaps in this instance's notifier around init_ and super.onCreate so the registration in
    // init_ lands in it, then restores the previous one.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.layout_act_tabtwo_new);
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

  public static ContactIntentBuilder intentBuilder(Context context)
  {
    return new ContactIntentBuilder(context);
  }

  public static ContactIntentBuilder intentBuilder(Fragment supportFragment)
  {
    return new ContactIntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // A missing id leaves its field null. initViews runs after every content view change.
    this.consultantDoctorList = ((SimpleHeaderListView)hasViews.findViewById(R.id.consultant_doctor_list));
    this.firstDoctorList = ((SimpleHeaderListView)hasViews.findViewById(R.id.frist_doctor_list));
    this.contactFriendList = ((SimpleHeaderListView)hasViews.findViewById(R.id.contact_friend_list));
    initViews();
  }

  @Override
  public void showContacts(SimpleHeaderListView slv, List<ContactInfo> items)
  {
    // Returns at once; the list update happens later on the UI thread, in posting order with
    // anything else queued on this handler.
    this.handler_.post(new ListUpdateRunnable(this, slv, items));
  }

  @Override
  public void refreshContacts(boolean[] doctorlist)
  {
    // Returns at once; the refresh runs on a BackgroundExecutor thread, not on the caller's
    // thread.
    BackgroundExecutor.execute(new RefreshContactsTask(this, "", 0, "", doctorlist));
  }

  @Override
  public void refreshRemoteStatus()
  {
    // Same hand-off as refreshContacts, so callers must not expect the status to be updated when
    // this returns.
    BackgroundExecutor.execute(new RefreshStatusTask(this, "", 0, ""));
  }

  /**
   * Static bridges for the helper tasks: they reach the parent's methods, since the overrides above
   * would only post or queue again.
   */
  static void showContacts(ContactActivity_ activity, SimpleHeaderListView slv, List<ContactInfo> items)
  {
    activity.callSuperShowContacts(slv, items);
  }

  static void refreshContacts(ContactActivity_ activity, boolean[] doctorlist)
  {
    activity.callSuperRefreshContacts(doctorlist);
  }

  static void refreshRemoteStatus(ContactActivity_ activity)
  {
    activity.callSuperRefreshRemoteStatus();
  }

  /**
   * Private, so the helper classes reach it only through the static bridge above.
   */
  private void callSuperShowContacts(SimpleHeaderListView slv, List<ContactInfo> items)
  {
    super.showContacts(slv, items);
  }

  private void callSuperRefreshContacts(boolean[] doctorlist)
  {
    super.refreshContacts(doctorlist);
  }

  private void callSuperRefreshRemoteStatus()
  {
    super.refreshRemoteStatus();
  }

  public static class ContactIntentBuilder
    extends ActivityIntentBuilder<ContactIntentBuilder>
  {
    private Fragment fragment_;

    public ContactIntentBuilder(Context context)
    {
      super(context, ContactActivity_.class);
    }

    public ContactIntentBuilder(Fragment fragment)
    {
      super(fragment.getActivity(), ContactActivity_.class);
      this.fragment_ = fragment;
    }

    @Override
    public void startForResult(int requestCode)
    {
      // A fragment-built builder delivers the result to the fragment. An Activity context goes
      // through ActivityCompat with lastOptions. Any other context starts plainly and requestCode
      // is dropped.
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
