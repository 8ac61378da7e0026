/*
 * Concrete fragment that gives HospitalListFragment's @Background and @UiThread methods their
 * threads. loadHospitals is queued on BackgroundExecutor, while showHospitals and showLoading are
 * posted to a Handler on the main looper. Each queued task or runnable ends in a private super*
 * helper that runs the parent's body, so the parent code runs on the intended thread without being
 * dispatched again. The class also keeps the root view for findViewById, notifies view-change
 * listeners after onViewCreated, and provides a builder that creates instances with arguments.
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

public final class HospitalListFragmentGenerated extends HospitalListFragment
    implements HasViews {

  private View rootView3;

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  /**
   * Bound to the main looper at construction, so posts from any thread run on the UI thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's notifier is made current during super.onCreate, so anything that registers
    // for view changes then attaches to it. The previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView has run and after onDestroyView clears the root view.
    return (rootView3 == null ? null : rootView3.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
    rootView3 = super.onCreateView(layoutInflater, container, savedInstanceState);
    return rootView3;
  }

  @Override
  public void onDestroyView() {
    rootView3 = null;
    super.onDestroyView();
  }

  private void injectState(Bundle savedInstanceState) {
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    viewChangedNotifier.notifyViewChanged(this);
  }

  public static HospitalListFragmentBuilder_ builder() {
    return new HospitalListFragmentBuilder_();
  }

  public static class HospitalListFragmentBuilder_ extends FragmentBuilder {

    @Override
    public Object build() {
      return createFragment();
    }

    public HospitalListFragment createFragment() {
      HospitalListFragmentGenerated fragment = new HospitalListFragmentGenerated();
      fragment.setArguments(args);
      return fragment;
    }

  }

  @Override
  public void showHospitals(List<HospitalEntity> hospitals) {
    mainHandler.post(new HospitalListFragmentGenerated.HospitalListUpdateRunnable(this, hospitals));
  }

  @Override
  public void showLoading() {
    mainHandler.post(new HospitalListFragmentGenerated.HospitalShowLoadingRunnable(this));
  }

  @Override
  public void loadHospitals() {
    // Each call, whether from initContent or from a pull, queues a separate task with zero delay.
    BackgroundExecutor.execute(new HospitalListFragmentGenerated.HospitalLoadTask(this, "", 0, ""));
  }

  private static class HospitalListUpdateRunnable implements Runnable {
    final HospitalListFragmentGenerated fragment;
    /**
     * Raw List, so the element type is not checked when it is handed to superShowHospitals.
     */
    final List hospitals;

    HospitalListUpdateRunnable(HospitalListFragmentGenerated fragment, List hospitals) {
      this.fragment = fragment;
      this.hospitals = hospitals;
    }

    @Override
    public void run() {
      fragment.superShowHospitals(hospitals);
    }
  }

  private static class HospitalShowLoadingRunnable implements Runnable {
    final HospitalListFragmentGenerated fragment;

    HospitalShowLoadingRunnable(HospitalListFragmentGenerated fragment) {
      this.fragment = fragment;
    }

    @Override
    public void run() {
      fragment.superShowLoading();
    }
  }

  private static class HospitalLoadTask extends BackgroundExecutor.Task {
    final HospitalListFragmentGenerated fragment;

    HospitalLoadTask(HospitalListFragmentGenerated fragment, String id, int delay, String serial) {
      super(id, delay, serial);
      this.fragment = fragment;
    }

    @Override
    public void execute() {
      // A Throwable from the load is passed to the default uncaught exception handler instead of
      // being lost on the executor thread.
      try {
        fragment.superLoadHospitals();
      } catch (Throwable e) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }
    }
  }

  // Run the parent's own implementations, bypassing the thread dispatch above.
  private void superShowLoading() {
    super.showLoading();
  }

  private void superShowHospitals(List hospitals) {
    super.showHospitals(hospitals);
  }

  private void superLoadHospitals() {
    super.loadHospitals();
  }
}
