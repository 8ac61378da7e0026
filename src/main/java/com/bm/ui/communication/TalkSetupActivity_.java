/*
 * Wires the talk setup screen: it binds the doctor detail views and the two action containers,
 * then runs setupViews. onCreate installs its own notifier and registers this activity with it,
 * runs the superclass onCreate, restores the previous notifier and then sets the layout. That
 * setContentView notifies the listener, and onViewChanged looks up each view by id before calling
 * setupViews. The nested builder starts this class from a fragment, an activity or a plain
 * context.
 */
package com.bm.ui.communication;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TalkSetupActivity_
  extends TalkSetupActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public static TalkSetupIntentBuilder_ intent(Context context)
  {
    return new TalkSetupIntentBuilder_(context);
  }
  
  public static TalkSetupIntentBuilder_ intent(Fragment fragment)
  {
    return new TalkSetupIntentBuilder_(fragment);
  }
  
  private void injectExtras_(Bundle savedInstanceState)
  {
    // Called after the notifier swap, so this activity listens on its own notifier rather than the
    // previous one.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    injectExtras_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // The layout is set only after the superclass onCreate, so the bound fields are still null
    // while the superclass onCreate runs.
    setContentView(R.layout.layout_act_talksetup);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    // Every lookup is done before setupViews, so setupViews can use all eight fields; a missing id
    // leaves that field null.
    doctorInfoContainer = hasViews.findViewById(R.id.doctor_detail_info);
    doctorNameView = ((TextView)hasViews.findViewById(R.id.doctor_detail_name));
    talkContainer = hasViews.findViewById(R.id.container_to_talk);
    doctorIcon = ((ImageView)hasViews.findViewById(R.id.doctor_detail_icon));
    clearMessageContainer = hasViews.findViewById(R.id.container_clear_message);
    doctorHospitalView = ((TextView)hasViews.findViewById(R.id.doctor_detail_hospital));
    doctorDutyView = ((TextView)hasViews.findViewById(R.id.doctor_detail_duty));
    doctorDepartView = ((TextView)hasViews.findViewById(R.id.doctor_detail_depart));
    // Runs once per setContentView call, because each overload notifies this listener again.
    setupViews();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Base layout first, then notify, so the lookups in onViewChanged see the new views.
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view)
  {
    super.setContentView(view);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View view, ViewGroup.LayoutParams params)
  {
    super.setContentView(view, params);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static class TalkSetupIntentBuilder_
    extends ActivityIntentBuilder<TalkSetupIntentBuilder_>
  {
    private Fragment fragment_;
    
    public TalkSetupIntentBuilder_(Context context)
    {
      super(context, TalkSetupActivity_.class);
    }
    
    public TalkSetupIntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), TalkSetupActivity_.class);
      fragment_ = fragment;
    }
    
    @Override
    public void startForResult(int requestCode)
    {
      // A fragment builder routes the result to the fragment; an activity context starts for a
      // result with any options set; other contexts start without a result and ignore requestCode.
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
