/*
 * Concrete fragment that gives RecommendDoctorFragment's annotated methods their threads.
 * loadDoctors, addFriend and refreshDoctors become BackgroundExecutor tasks, while showDoctors,
 * showLoading and both showToast overloads are posted to a main-looper Handler. Each task or
 * runnable holds the fragment plus its arguments and calls a private super* helper, so the
 * parent's body runs on the chosen thread without being dispatched again. A chain such as
 * addFriend followed by showToast therefore crosses from the background thread back to the UI
 * thread. The class also tracks the root view for findViewById, fires view-change notifications
 * after onViewCreated, and builds instances with arguments through its builder.
 */
package com.bm.ui.communication.fragments;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.Doctor;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class RecommendDoctorFragmentGenerated extends RecommendDoctorFragment
    implements HasViews {

  private View rootView4;

  private final OnViewChangedNotifier viewChangedNotifier = new OnViewChangedNotifier();

  /**
   * Created with the main looper, so every post from a background task runs on the UI thread.
   */
  private Handler mainHandler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // This fragment's notifier is made current during super.onCreate, so view-change registrations
    // made then attach to it. The earlier notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(viewChangedNotifier);
    injectState(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Null before onCreateView and after onDestroyView clears the root view.
    return (rootView4 == null ? null : rootView4.findViewById(id));
  }

  @Override
  public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
    rootView4 = super.onCreateView(layoutInflater, container, savedInstanceState);
    return rootView4;
  }

  @Override
  public void onDestroyView() {
    rootView4 = null;
    super.onDestroyView();
  }

  private void injectState(Bundle savedInstanceState) {
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Listeners are told only after the parent has finished onViewCreated.
    viewChangedNotifier.notifyViewChanged(this);
  }

  public static RecommendDoctorFragmentBuilder_ builder() {
    return new RecommendDoctorFragmentBuilder_();
  }

  public static class RecommendDoctorFragmentBuilder_ extends FragmentBuilder {

    @Override
    public Object build() {
      return createFragment();
    }

    public RecommendDoctorFragment createFragment() {
      RecommendDoctorFragmentGenerated fragment = new RecommendDoctorFragmentGenerated();
      // The arguments collected by the builder become the fragment's arguments before it is
      // returned.
      fragment.setArguments(args);
      return fragment;
    }

  }

  @Override
  public void showToast(int resid) {
    // Toasts raised by background code are queued on the UI thread through the same Handler, so
    // they appear in the order they were posted.
    mainHandler.post(new RecommendDoctorFragmentGenerated.ShowToastResRunnable(this, resid));
  }

  @Override
  public void showToast(String msg) {
    mainHandler.post(new RecommendDoctorFragmentGenerated.ShowToastRunnable(this, msg));
  }

  @Override
  public void showLoading() {
    mainHandler.post(new RecommendDoctorFragmentGenerated.ShowLoadingRunnable2(this));
  }

  @Override
  public void showDoctors(List<Doctor> docs) {
    mainHandler.post(new RecommendDoctorFragmentGenerated.ShowDoctorsRunnable(this, docs));
  }

  @Override
  public void addFriend(Doctor doc) {
    // The Doctor is captured in the task, so the one clicked is the one added even if the view's
    // tag changes later.
    BackgroundExecutor.execute(new RecommendDoctorFragmentGenerated.AddFriendTask(this, "", 0, "", doc));
  }

  @Override
  public void loadDoctors() {
    BackgroundExecutor.execute(new RecommendDoctorFragmentGenerated.LoadDoctorsTask(this, "", 0, ""));
  }

  @Override
  public void refreshDoctors() {
    // When called from inside addFriend's background task, this queues a further task rather than
    // running the sync inline.
    BackgroundExecutor.execute(new RecommendDoctorFragmentGenerated.RefreshDoctorsTask(this, "", 0, ""));
  }

  /**
   * Carries a string resource id, whereas ShowToastRunnable carries a literal message.
   */
  private static class ShowToastResRunnable implements Runnable {
    final RecommendDoctorFragmentGenerated fragment;

    final int resid;

    ShowToastResRunnable(RecommendDoctorFragmentGenerated fragment, int resid) {
      this.fragment = fragment;
      this.resid = resid;
    }

    @Override
    public void run() {
      fragment.superShowToast(resid);
    }
  }

  private static class ShowToastRunnable implements Runnable {
    final RecommendDoctorFragmentGenerated fragment;

    final String msg;

    ShowToastRunnable(RecommendDoctorFragmentGenerated fragment, String msg) {
      this.fragment = fragment;
      this.msg = msg;
    }

    @Override
    public void run() {
      fragment.superShowToast(msg);
    }
  }

  private static class ShowLoadingRunnable2 implements Runnable {
    final RecommendDoctorFragmentGenerated fragment;

    ShowLoadingRunnable2(RecommendDoctorFragmentGenerated fragment) {
      this.fragment = fragment;
    }

    @Override
    public void run() {
      fragment.superShowLoading();
    }
  }

  private static class ShowDoctorsRunnable implements Runnable {
    final RecommendDoctorFragmentGenerated fragment;

    /**
     * Raw List, so the element type is not checked when it is passed to superShowDoctors.
     */
    final List docs;

    ShowDoctorsRunnable(RecommendDoctorFragmentGenerated fragment, List docs) {
      this.fragment = fragment;
      this.docs = docs;
    }

    @Override
    public void run() {
      fragment.superShowDoctors(docs);
    }
  }

  private static class AddFriendTask extends BackgroundExecutor.Task {
    final RecommendDoctorFragmentGenerated fragment;

    final Doctor doc;

    AddFriendTask(RecommendDoctorFragmentGenerated fragment, String id, int delay, String serial,
        Doctor doc) {
      super(id, delay, serial);
      this.fragment = fragment;
      this.doc = doc;
    }

    @Override
    public void execute() {
      // Any Throwable from the add is sent to the default uncaught exception handler instead of
      // being dropped on the executor thread.
      try {
        fragment.superAddFriend(doc);
      } catch (Throwable e) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }
    }
  }

  private static class LoadDoctorsTask extends BackgroundExecutor.Task {
    final RecommendDoctorFragmentGenerated fragment;

    LoadDoctorsTask(RecommendDoctorFragmentGenerated fragment, String id, int delay, String serial) {
      super(id, delay, serial);
      this.fragment = fragment;
    }

    @Override
    public void execute() {
      // A failed doctor load reaches the default uncaught exception handler in the same way.
      try {
        fragment.superLoadDoctors();
      } catch (Throwable e) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }
    }
  }

  private static class RefreshDoctorsTask extends BackgroundExecutor.Task {
    final RecommendDoctorFragmentGenerated fragment;

    RefreshDoctorsTask(RecommendDoctorFragmentGenerated fragment, String id, int delay,
        String serial) {
      super(id, delay, serial);
      this.fragment = fragment;
    }

    @Override
    public void execute() {
      try {
        fragment.superRefreshDoctors();
      } catch (Throwable e) {
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
      }
    }
  }

  // Run the parent's own implementations, bypassing the thread dispatch above.
  private void superShowLoading() {
    super.showLoading();
  }

  private void superShowToast(int resid) {
    super.showToast(resid);
  }

  private void superAddFriend(Doctor doc) {
    super.addFriend(doc);
  }

  private void superShowToast(String msg) {
    super.showToast(msg);
  }

  private void superShowDoctors(List docs) {
    super.showDoctors(docs);
  }

  private void superLoadDoctors() {
    super.loadDoctors();
  }

  private void superRefreshDoctors() {
    super.refreshDoctors();
  }
}
