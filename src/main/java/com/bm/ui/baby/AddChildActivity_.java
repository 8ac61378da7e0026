package com.bm.ui.baby;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Adds view binding, click wiring and background saving on top of AddChildBaseActivity; the intent
 * builders target this class.
 */
public final class AddChildActivity_ extends AddChildBaseActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  static void callSuperSaveBaby(AddChildActivity_ paramAddChildActivity_)
  {
    paramAddChildActivity_.superSaveBaby();
  }

  private void init_(Bundle paramBundle)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static AddChildActivityBuilder createIntentBuilder(Context paramContext)
  {
    return new AddChildActivityBuilder(paramContext);
  }

  public static AddChildActivityBuilder createIntentBuilder(Fragment paramFragment)
  {
    return new AddChildActivityBuilder(paramFragment);
  }

  public void onCreate(Bundle paramBundle)
  {
    // This activity's notifier is swapped in so the registration in init_ lands on it, and the
    // previous one is restored after super.onCreate.
    OnViewChangedNotifier localOnViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(paramBundle);
    super.onCreate(paramBundle);
    OnViewChangedNotifier.replaceNotifier(localOnViewChangedNotifier);
    // Setting the layout triggers onViewChanged, which binds the views and then runs initContent.
    setContentView(R.layout.layout_act_addchild);
  }

  public void onViewChanged(HasViews paramHasViews)
  {
    this.cBabyBirthday = ((TextView)paramHasViews.findViewById(R.id.cBabyBirthday));
    this.cGender = ((TextView)paramHasViews.findViewById(R.id.cGender));
    this.cName = ((TextView)paramHasViews.findViewById(R.id.cName));
    // Each clickable view is optional; a missing id only leaves that click unbound.
    View localView1 = paramHasViews.findViewById(R.id.vBabyBirthday);
    if (localView1 != null)
      localView1.setOnClickListener(new AddChildBirthdayClickListener(this));
    View localView2 = paramHasViews.findViewById(R.id.vGender);
    if (localView2 != null)
      localView2.setOnClickListener(new AddChildGenderClickListener(this));
    View localView3 = paramHasViews.findViewById(R.id.vName);
    if (localView3 != null)
      localView3.setOnClickListener(new AddChildNameClickListener(this));
    View localView4 = paramHasViews.findViewById(R.id.baseheader_back);
    if (localView4 != null)
      localView4.setOnClickListener(new AddChildBackClickListener(this));
    View localView5 = paramHasViews.findViewById(R.id.btnSave);
    if (localView5 != null)
      localView5.setOnClickListener(new AddChildSaveClickListener(this));
    // initContent must run last because it reads the text views bound above.
    initContent();
  }

  @Override
  public void saveBaby()
  {
    // super.saveBaby runs off the UI thread through AddChildTask, with no id, no delay and no
    // serial key.
    AddChildTask localAddChildTask = new AddChildTask(this, "", 0, "");
    BackgroundExecutor.execute(localAddChildTask);
  }

  public void setContentView(int paramInt)
  {
    super.setContentView(paramInt);
    // Every setContentView overload notifies, so the bindings are refreshed whichever one is used.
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

  public static class AddChildActivityBuilder extends ActivityIntentBuilder<AddChildActivityBuilder>
  {
    private Fragment fragment_;

    public AddChildActivityBuilder(Context paramContext)
    {
      super(paramContext, AddChildActivity_.class);
    }

    public AddChildActivityBuilder(Fragment paramFragment)
    {
      super(paramFragment.getActivity(), AddChildActivity_.class);
      this.fragment_ = paramFragment;
    }

    public void startForResult(int paramInt)
    {
      // A fragment starter takes priority, so the result comes back to the fragment rather than
      // its activity.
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
      // A non-Activity context cannot receive a result, so the request code is dropped here.
      this.context.startActivity(this.intent);
    }
  }

  /**
   * Reached only through callSuperSaveBaby from AddChildTask, on a background thread.
   */
  private void superSaveBaby()
  {
    super.saveBaby();
  }
}
