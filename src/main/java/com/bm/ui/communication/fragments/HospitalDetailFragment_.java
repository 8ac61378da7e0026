/*
 * Extends HospitalInfoFragment to bind its views and move some calls onto the right threads. In
 * onCreate it registers itself with its own notifier. After onViewCreated, that notifier calls
 * onViewChanged, which looks up six widgets in the root view saved from onCreateView and then
 * calls onAfterViews. showMessage, fillDepartList and setViewVisibility are posted to the main
 * looper, while loadDepartments runs on BackgroundExecutor, so a background load can touch the UI
 * only through those posted methods. Builder creates instances with an arguments bundle.
 */
package com.bm.ui.communication.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.zenvemex.R;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HospitalDetailFragment_ extends HospitalInfoFragment implements HasViews, OnViewChangedListener
{
  private View rootView;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  private Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Swapping in viewNotifier makes registerListener attach this fragment to this instance's
    // notifier. Restoring the previous notifier afterwards stops other code from registering into
    // it.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    registerListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, so view lookups only succeed while
    // the view exists.
    return (rootView == null)?null:rootView.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = super.onCreateView(inflater, container, savedInstanceState);
    return rootView;
  }

  @Override
  public void onDestroyView() {
    // Cleared before super so findViewById returns null once the view is gone.
    rootView = null;
    super.onDestroyView();
  }

  private void registerListener(final Bundle savedInstanceState) {
    OnViewChangedNotifier.registerOnViewChangedListener(this);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Fires onViewChanged only after super.onViewCreated, when rootView is already set and lookups
    // can succeed.
    viewNotifier.notifyViewChanged(this);
  }

  public static HospitalDetailFragment_.Builder builder() {
    return new HospitalDetailFragment_.Builder();
  }

  @Override
  public void onViewChanged(HasViews hasViews) {
    // Each lookup is cast to the widget type the fields expect. An id that maps to another widget
    // type throws ClassCastException here. descButton is kept as a plain View.
    levelText = ((TextView) hasViews.findViewById(R.id.dengji));
    departList = ((ListView) hasViews.findViewById(R.id.hot_keshi_list));
    addressText = ((TextView) hasViews.findViewById(R.id.h_address_text));
    descButton = hasViews.findViewById(R.id.lololay);
    telText = ((TextView) hasViews.findViewById(R.id.h_tel_text));
    nameText = ((TextView) hasViews.findViewById(R.id.h_name));
    {
      // onAfterViews runs only after all six fields are assigned.
      this.onAfterViews();
    }
  }

  @Override
  public void showMessage(final int resId) {
    // Posts even when already on the main thread, so the message is shown on a later loop turn
    // rather than inside the current callback.
    handler.post(new Runnable() {

      @Override
      public void run() {
        HospitalDetailFragment_.super.showMessage(resId);
      }

    }
    );
  }

  @Override
  public void showMessage(final String message) {
    handler.post(new Runnable() {

      @Override
      public void run() {
        HospitalDetailFragment_.super.showMessage(message);
      }

    }
    );
  }

  @Override
  public void fillDepartList(final ListView list, final Object object) {
    handler.post(new Runnable() {

      @Override
      public void run() {
        HospitalDetailFragment_.super.fillDepartList(list, object);
      }

    }
    );
  }

  @Override
  public void setViewVisibility(final View view, final int visibility) {
    handler.post(new Runnable() {

      @Override
      public void run() {
        HospitalDetailFragment_.super.setViewVisibility(view, visibility);
      }

    }
    );
  }

  @Override
  public void loadDepartments() {
    // Runs the parent's load off the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          HospitalDetailFragment_.super.loadDepartments();
        } catch (Throwable e) {
          // Any Throwable from the load goes to the thread's default uncaught-exception handler
          // instead of stopping silently on the executor thread.
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }

    }
    );
  }

  public static class Builder
      extends FragmentBuilder
  {


    @Override
    public Object build() {
      return create();
    }

    public HospitalInfoFragment create() {
      HospitalDetailFragment_ fragment = new HospitalDetailFragment_();
      // args is the bundle FragmentBuilder collects. Setting it here makes it available through
      // getArguments, including after the fragment is recreated.
      fragment.setArguments(args);
      return fragment;
    }

  }

}
