/*
 * Hosts the message tab's screen, a header over a ViewPager, bound from layout_act_communication
 * and then passed to the parent's initViews. During onCreate this activity's notifier is current
 * while init_ registers the listener and sets the inflater field. Each setContentView overload
 * fires the notifier, so onViewChanged runs after every content change. The nested builder starts
 * this class from a context or a support fragment.
 */
package com.obbedex.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvemex.ui.components.DefaultHeader;
import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TabCommunicationActivity_
  extends CommunicationActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // The swap ensures the registration in init_ goes to this instance's notifier; the previous
    // one is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    setContentView(R.layout.layout_act_communication);
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Set before super.onCreate, so the parent's onCreate can already use inflater.
    this.inflater = ((LayoutInflater)getSystemService("layout_inflater"));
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

  /**
   * Only delegates to the Activity lookup; HasViews, through which onViewChanged finds the views,
   * requires this method.
   */
  @Override
  public View findViewById(int id)
  {
    return super.findViewById(id);
  }

  public static TabCommunicationIntentBuilder intentBuilder(Context context)
  {
    return new TabCommunicationIntentBuilder(context);
  }

  public static TabCommunicationIntentBuilder intentBuilder(Fragment supportFragment)
  {
    return new TabCommunicationIntentBuilder(supportFragment);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // A field stays null if the layout lacks its id, and initViews runs after every content
    // change.
    this.header = ((DefaultHeader)hasViews.findViewById(R.id.header));
    this.pager = ((ViewPager)hasViews.findViewById(R.id.pager));
    initViews();
  }

  public static class TabCommunicationIntentBuilder
    extends ActivityIntentBuilder<TabCommunicationIntentBuilder>
  {
    private Fragment fragment_;

    public TabCommunicationIntentBuilder(Context context)
    {
      super(context, TabCommunicationActivity_.class);
    }

    public TabCommunicationIntentBuilder(Fragment fragment)
    {
      // The fragment must be attached, since its activity becomes the builder's context.
      super(fragment.getActivity(), TabCommunicationActivity_.class);
      this.fragment_ = fragment;
    }

    @Override
    public void startForResult(int requestCode)
    {
      // A fragment-built builder returns the result to the fragment. An Activity context uses
      // ActivityCompat with lastOptions. Any other context starts plainly and ignores requestCode.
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
