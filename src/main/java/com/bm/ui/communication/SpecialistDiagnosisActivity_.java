/*
 * Wires the communication screen: it sets the inflater, binds the pager and header, then runs
 * setupViews. During onCreate it installs its own notifier and registers itself with it, so the
 * registration lands on this screen's notifier. It then restores the previous notifier, and only
 * after the superclass onCreate does it set the layout. That setContentView notifies the listener,
 * and onViewChanged looks up the views and calls setupViews. The nested builder starts this class
 * from a fragment, an activity or a plain context.
 */
package com.bm.ui.communication;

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

public final class SpecialistDiagnosisActivity_
  extends CommunicationActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();
  
  public static SpecialistDiagnosisIntentBuilder_ intent(Context context)
  {
    return new SpecialistDiagnosisIntentBuilder_(context);
  }
  
  public static SpecialistDiagnosisIntentBuilder_ intent(Fragment fragment)
  {
    return new SpecialistDiagnosisIntentBuilder_(fragment);
  }
  
  private void injectExtras_(Bundle savedInstanceState)
  {
    // Must run while this screen's notifier is installed; registering after the restore would
    // attach the listener to the previous notifier instead.
    OnViewChangedNotifier.registerOnViewChangedListener(this);
    // The string key is the platform name for the layout inflater service; the inflater is ready
    // before the superclass onCreate runs.
    inflater = ((LayoutInflater)getSystemService("layout_inflater"));
  }
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
    injectExtras_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Set after the superclass onCreate, so the pager and header fields are still unbound while
    // the superclass onCreate runs.
    setContentView(R.layout.layout_act_communication);
  }
  
  @Override
  public View findViewById(int id)
  {
    // Plain delegation that satisfies the HasViews interface, letting onViewChanged look up views
    // through this activity.
    return super.findViewById(id);
  }
  
  @Override
  public void onViewChanged(HasViews hasViews)
  {
    viewPager = ((ViewPager)hasViews.findViewById(R.id.pager));
    header = ((DefaultHeader)hasViews.findViewById(R.id.header));
    // Each setContentView call rebinds the fields and runs setupViews again, so a second layout
    // change repeats the setup.
    setupViews();
  }
  
  @Override
  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // This notify is what triggers onViewChanged, because this activity registered itself as a
    // listener in injectExtras_.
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
  
  public static class SpecialistDiagnosisIntentBuilder_
    extends ActivityIntentBuilder<SpecialistDiagnosisIntentBuilder_>
  {
    private Fragment fragment_;
    
    public SpecialistDiagnosisIntentBuilder_(Context context)
    {
      super(context, SpecialistDiagnosisActivity_.class);
    }
    
    public SpecialistDiagnosisIntentBuilder_(Fragment fragment)
    {
      super(fragment.getActivity(), SpecialistDiagnosisActivity_.class);
      fragment_ = fragment;
    }
    
    @Override
    public void startForResult(int requestCode)
    {
      // Fragment first so it gets the result; then an activity context with options; else a plain
      // start without a result.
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
