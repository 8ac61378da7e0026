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

/**
 * Generated subclass of TalkSetupActivity. It sets the talk setup layout and binds the doctor
 * detail views each time the content changes.
 */
public final class TalkSetupActivity_
  extends TalkSetupActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public static TalkSetupIntentBuilder_ intent(Context paramContext)
  {
    return new TalkSetupIntentBuilder_(paramContext);
  }
  
  public static TalkSetupIntentBuilder_ intent(Fragment paramFragment)
  {
    return new TalkSetupIntentBuilder_(paramFragment);
  }
  
  private void injectExtras_(Bundle paramBundle)
  {
    // Registers with the notifier that onCreate has swapped in, so onViewChanged follows this
    // activity's setContentView calls.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }
  
  @Override
  public void onCreate(Bundle paramBundle)
  {
    // Swap, inject, base onCreate, restore: registration has to happen while this instance's
    // notifier is active.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    injectExtras_(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    // Set after the notifier is restored. This triggers onViewChanged, so the views are bound and
    // setupViews runs.
    setContentView(R.layout.layout_act_talksetup);
  }
  
  @Override
  public void onViewChanged(HasViews paramHasViews)
  {
    // Each field is filled from the current layout. An id missing from it leaves that field null.
    doctorInfoContainer = paramHasViews.findViewById(R.id.doctor_detail_info);
    doctorNameView = ((TextView)paramHasViews.findViewById(R.id.doctor_detail_name));
    talkContainer = paramHasViews.findViewById(R.id.container_to_talk);
    doctorIcon = ((ImageView)paramHasViews.findViewById(R.id.doctor_detail_icon));
    clearMessageContainer = paramHasViews.findViewById(R.id.container_clear_message);
    doctorHospitalView = ((TextView)paramHasViews.findViewById(R.id.doctor_detail_hospital));
    doctorDutyView = ((TextView)paramHasViews.findViewById(R.id.doctor_detail_duty));
    doctorDepartView = ((TextView)paramHasViews.findViewById(R.id.doctor_detail_depart));
    // Called after all fields are bound, and again on every content change.
    setupViews();
  }
  
  @Override
  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Notify after the content is set so the lookups see the new views.
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView)
  {
    super.setContentView(paramView);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  @Override
  public void setContentView(View paramView, ViewGroup.LayoutParams paramLayoutParams)
  {
    super.setContentView(paramView, paramLayoutParams);
    onViewChangedNotifier_.notifyViewChanged(this);
  }
  
  public static class TalkSetupIntentBuilder_
    extends ActivityIntentBuilder<TalkSetupIntentBuilder_>
  {
    private Fragment fragment_;
    
    public TalkSetupIntentBuilder_(Context paramContext)
    {
      super(paramContext, TalkSetupActivity_.class);
    }
    
    public TalkSetupIntentBuilder_(Fragment paramFragment)
    {
      // Needs an attached fragment, whose activity becomes the context.
      super(paramFragment.getActivity(), TalkSetupActivity_.class);
      fragment_ = paramFragment;
    }
    
    @Override
    public void startForResult(int paramInt)
    {
      // Going through the fragment returns the result to the fragment.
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
      // Non-activity context: the request code is ignored and no result is delivered.
      context.startActivity(intent);
    }
  }
}
