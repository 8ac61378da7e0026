/*
 * Extends HospitalListFragment2 to supply its view lookup and its thread switching. loadHospitals
 * runs on BackgroundExecutor. The three UI methods it calls (showLoading, hideLoading and
 * showHospitals) are posted to the main looper. As a result, fetching and parsing happen off the
 * main thread while all widget changes stay on it. The root view from onCreateView backs
 * findViewById until onDestroyView. Builder creates instances with an arguments bundle.
 */
package com.bm.ui.communication.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.HospitalEntity;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class HospitalListFragment_ extends HospitalListFragment2 implements HasViews
{
  private View rootView5;
  private final OnViewChangedNotifier viewNotifier = new OnViewChangedNotifier();
  private Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // The notifier is swapped in only for the length of super.onCreate. registerListener adds
    // nothing here, so viewNotifier reaches only listeners that register during that window.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewNotifier);
    registerListener(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Null while there is no view, so lookups fail instead of reading a stale hierarchy.
    return (rootView5 == null)?null:rootView5.findViewById(id);
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView5 = super.onCreateView(inflater, container, savedInstanceState);
    return rootView5;
  }

  @Override
  public void onDestroyView() {
    rootView5 = null;
    super.onDestroyView();
  }

  private void registerListener(final Bundle savedInstanceState) {
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Notifies only after the parent has finished setting up the view.
    viewNotifier.notifyViewChanged(this);
  }

  public static HospitalListFragment_.Builder builder() {
    return new HospitalListFragment_.Builder();
  }

  @Override
  public void showLoading() {
    handler.post(new Runnable() {

      @Override
      public void run() {
        HospitalListFragment_.super.showLoading();
      }

    }
    );
  }

  @Override
  public void showHospitals(final List<HospitalEntity> hospitals) {
    // The list is captured and displayed on a later main-loop turn, after the background task has
    // moved on.
    handler.post(new Runnable() {

      @Override
      public void run() {
        HospitalListFragment_.super.showHospitals(hospitals);
      }

    }
    );
  }

  @Override
  public void hideLoading() {
    handler.post(new Runnable() {

      @Override
      public void run() {
        HospitalListFragment_.super.hideLoading();
      }

    }
    );
  }

  @Override
  public void loadHospitals() {
    // initContent calls loadHospitals, which resolves to this override, so even the first load
    // runs off the main thread.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


      @Override
      public void execute() {
        try {
          HospitalListFragment_.super.loadHospitals();
        } catch (Throwable e) {
          // A Throwable from the load is passed to the default uncaught-exception handler rather
          // than ending silently on the worker thread.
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

    public HospitalListFragment2 create() {
      HospitalListFragment_ fragment = new HospitalListFragment_();
      // Attaches the builder's collected bundle so getArguments returns it.
      fragment.setArguments(args);
      return fragment;
    }

  }

}
