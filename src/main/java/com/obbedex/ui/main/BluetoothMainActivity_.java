/*
 * Hosts a screen with a header and a ViewPager, found in layout_act_bluetoothmain and handed to
 * the parent's initViews once the content view is set. View binding runs through a notifier.
 * During onCreate this activity's notifier is current while init_ registers the activity as its
 * listener, and every setContentView overload then fires it so onViewChanged looks the views up.
 * The nested builder makes intents for this class and starts it from a context or a support
 * fragment.
 */
package com.obbedex.ui.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zenvemex.ui.components.DefaultHeader;
import com.example.zenvemex.R;

import org.androidannotations.api.SdkVersionHelper;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class BluetoothMainActivity_
  extends BluetoothMainActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier viewChangedNotifier_ = new OnViewChangedNotifier();

  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    // Makes this instance's notifier the current one while init_ and super.onCreate run, so the
    // registration in init_ lands in it. The previous notifier is restored right after.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.viewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after super.onCreate returns, so the view lookup and initViews in
    // onViewChanged follow the parent's onCreate.
    setContentView(R.layout.layout_act_bluetoothmain);
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // Set before super.onCreate, so the base onCreate can already use layoutInflater.
    this.layoutInflater = ((LayoutInflater)getSystemService("layout_inflater"));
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

  public static BluetoothMainIntentBuilder intentBuilder(Context context)
  {
    return new BluetoothMainIntentBuilder(context);
  }

  public static BluetoothMainIntentBuilder intentBuilder(Fragment supportFragment)
  {
    return new BluetoothMainIntentBuilder(supportFragment);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    // Below SDK level 5, a first press (repeat count 0) of key code 4 also calls onBackPressed. In
    // every case the event then goes on to the base handler.
    if ((SdkVersionHelper.getSdkInt() < 5) && (keyCode == 4) && (event.getRepeatCount() == 0))
    {
      onBackPressed();
    }
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // A field is left null if the current layout lacks its id. initViews runs again after each
    // content view change.
    this.header = ((DefaultHeader)hasViews.findViewById(R.id.header));
    this.viewPager = ((ViewPager)hasViews.findViewById(R.id.pager));
    initViews();
  }

  public static class BluetoothMainIntentBuilder
    extends ActivityIntentBuilder<BluetoothMainIntentBuilder>
  {
    private Fragment fragment_;

    public BluetoothMainIntentBuilder(Context context)
    {
      super(context, BluetoothMainActivity_.class);
    }

    public BluetoothMainIntentBuilder(Fragment fragment)
    {
      // The fragment must be attached, since its activity becomes the builder's context.
      super(fragment.getActivity(), BluetoothMainActivity_.class);
      this.fragment_ = fragment;
    }

    @Override
    public void startForResult(int requestCode)
    {
      // There are three routes. A fragment-built builder delivers the result to the fragment. An
      // Activity context goes through ActivityCompat with lastOptions. Any other context starts
      // the activity plainly, and requestCode goes unused.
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
