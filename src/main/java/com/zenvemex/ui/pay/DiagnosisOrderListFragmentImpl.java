/*
 * Adds the threading and view handling that the AndroidAnnotations annotations on
 * DiagnosisOrderListFragment call for. loadData runs the base loadData on BackgroundExecutor.
 * onLoadStart, completeRefresh and showData post their base versions to a main-looper handler, so
 * calls made during the background load reach the views on the UI thread in the order they were
 * posted. The nested builder creates this subclass rather than the base class, so these overrides
 * are in effect.
 */
package com.zenvemex.ui.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.DiagnosisEntity;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DiagnosisOrderListFragmentImpl extends DiagnosisOrderListFragment implements HasViews {
  private View rootView8;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  /**
   * Bound to the main looper when the fragment is constructed, so anything posted from any thread
   * runs on the UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // Puts this fragment's notifier in place while the base onCreate runs, so view-change
    // listeners registered then attach to it; the previous notifier is restored afterwards.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    restoreArgs(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null before onCreateView and after onDestroyView, because the root view is held only
    // between those two calls.
    return rootView8 == null ? null : rootView8.findViewById(id);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    rootView8 = super.onCreateView(inflater, container, savedInstanceState);
    return rootView8;
  }

  @Override
  public void onDestroyView() {
    rootView8 = null;
    super.onDestroyView();
  }

  private void restoreArgs(Bundle args) {
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Tells the listeners gathered during onCreate that views can now be found through
    // findViewById.
    notifier.notifyViewChanged(this);
  }

  public static DiagnosisOrderListFragmentBuilder builder() {
    return new DiagnosisOrderListFragmentBuilder();
  }

  @Override
  public void onLoadStart() {
    // Posts the base method, which is empty, instead of calling it, so a call from the background
    // load still runs on the UI thread.
    handler.post(new Runnable() {
      @Override
      public void run() {
        DiagnosisOrderListFragmentImpl.super.onLoadStart();
      }
    }
    );
  }

  @Override
  public void showData(final List<DiagnosisEntity> items, final boolean isNextPage) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        // The base showData runs later on the UI thread, using the final parameters the runnable
        // captured.
        DiagnosisOrderListFragmentImpl.super.showData(items, isNextPage);
      }
    }
    );
  }

  @Override
  public void completeRefresh() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        DiagnosisOrderListFragmentImpl.super.completeRefresh();
      }
    }
    );
  }

  @Override
  public void loadData(final boolean isNextPage) {
    // Runs the base loadData as a BackgroundExecutor task with empty id, zero delay and empty
    // serial. Any Throwable is passed to the default uncaught exception handler.
    BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
      @Override
      public void execute() {
        try {
          DiagnosisOrderListFragmentImpl.super.loadData(isNextPage);
        } catch (Throwable e) {
          Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
        }
      }
    }
    );
  }

  public static class DiagnosisOrderListFragmentBuilder extends FragmentBuilder {

    @Override
    public Object build() {
      return createFragment();
    }

    public DiagnosisOrderListFragment createFragment() {
      // The arguments applied here are the args bundle that FragmentBuilder collects.
      DiagnosisOrderListFragmentImpl fragment_ = new DiagnosisOrderListFragmentImpl();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
