/*
 * Extends AddChildBaseActivity so that its views and click handlers are bound once a layout is
 * set, and so that saveBaby runs off the UI thread. onCreate installs this instance's notifier
 * while init_ registers the activity, restores the previous notifier, and then sets the layout.
 * Each setContentView overload fires onViewChanged, which fills the three TextViews, attaches
 * click listeners and calls initContent. saveBaby queues an AddChildTask, which reaches the base
 * implementation through callSuperSaveBaby and superSaveBaby.
 */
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

public final class AddChildActivity_ extends AddChildBaseActivity
  implements HasViews, OnViewChangedListener
{
  private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

  /**
   * Static entry point that lets AddChildTask reach the private superSaveBaby.
   */
  static void callSuperSaveBaby(AddChildActivity_ activity)
  {
    activity.superSaveBaby();
  }

  private void init_(Bundle savedInstanceState)
  {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  public static AddChildActivityBuilder createIntentBuilder(Context context)
  {
    return new AddChildActivityBuilder(context);
  }

  public static AddChildActivityBuilder createIntentBuilder(Fragment fragment)
  {
    return new AddChildActivityBuilder(fragment);
  }

  public void onCreate(Bundle savedInstanceState)
  {
    // The registration in init_ lands on onViewChangedNotifier_ only because that notifier is
    // installed first; the previous notifier is restored after super.onCreate.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.onViewChangedNotifier_);
    init_(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
    // Setting the layout after super.onCreate is what triggers onViewChanged, so the views are
    // bound only from this point on.
    setContentView(R.layout.layout_act_addchild);
  }

  /**
   * The fields take whatever findViewById returns, but a clickable view gets its listener only if
   * it is found. All five listeners route to findTopView.
   */
  public void onViewChanged(HasViews hasViews)
  {
    this.cBabyBirthday = ((TextView)hasViews.findViewById(R.id.cBabyBirthday));
    this.cGender = ((TextView)hasViews.findViewById(R.id.cGender));
    this.cName = ((TextView)hasViews.findViewById(R.id.cName));
    View birthdayView = hasViews.findViewById(R.id.vBabyBirthday);
    if (birthdayView != null)
      birthdayView.setOnClickListener(new AddChildBirthdayClickListener(this));
    View genderView = hasViews.findViewById(R.id.vGender);
    if (genderView != null)
      genderView.setOnClickListener(new AddChildGenderClickListener(this));
    View nameView = hasViews.findViewById(R.id.vName);
    if (nameView != null)
      nameView.setOnClickListener(new AddChildNameClickListener(this));
    View backView = hasViews.findViewById(R.id.baseheader_back);
    if (backView != null)
      backView.setOnClickListener(new AddChildBackClickListener(this));
    View saveButton = hasViews.findViewById(R.id.btnSave);
    if (saveButton != null)
      saveButton.setOnClickListener(new AddChildSaveClickListener(this));
    // initContent runs last because it reads cBabyBirthday, which is bound just above.
    initContent();
  }

  @Override
  public void saveBaby()
  {
    // Replaces the base save with a background task queued with zero delay; the real save happens
    // in superSaveBaby.
    BackgroundExecutor.execute(new AddChildTask(this, "", 0, ""));
  }

  public void setContentView(int layoutResID)
  {
    super.setContentView(layoutResID);
    // Notifying after super.setContentView means the views already exist when onViewChanged looks
    // them up.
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

  public static class AddChildActivityBuilder extends ActivityIntentBuilder<AddChildActivityBuilder>
  {
    private Fragment fragment_;

    public AddChildActivityBuilder(Context context)
    {
      super(context, AddChildActivity_.class);
    }

    public AddChildActivityBuilder(Fragment fragment)
    {
      super(fragment.getActivity(), AddChildActivity_.class);
      this.fragment_ = fragment;
    }

    public void startForResult(int requestCode)
    {
      // A fragment takes precedence, so the result goes back to it. An Activity context starts
      // with lastOptions, and any other context uses startActivity, which does not pass
      // requestCode.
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

  /**
   * Reached only through callSuperSaveBaby from AddChildTask, on a background thread.
   */
  private void superSaveBaby()
  {
    // Calls the base saveBaby directly. Calling saveBaby here would hit the override and queue yet
    // another task.
    super.saveBaby();
  }
}
