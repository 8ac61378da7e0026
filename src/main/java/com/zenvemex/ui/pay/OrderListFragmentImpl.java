/*
 * Provides background and UI-thread execution for the annotated methods of OrderListFragment.
 * loadData queues a VipTipBooleanTask on BackgroundExecutor. completeRefresh, onLoadStart and
 * showData each post a runnable built with this fragment to a main-looper handler. The static
 * callSuper* methods give other classes in the package access to the base implementations, through
 * private super* wrappers, since those classes cannot call super on this fragment. The builder
 * creates this subclass.
 */
package com.zenvemex.ui.pay;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bm.data.entity.OrderEntity;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.builder.FragmentBuilder;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class OrderListFragmentImpl extends OrderListFragment implements HasViews {
  private View rootView9;
  private final OnViewChangedNotifier notifier = new OnViewChangedNotifier();
  /**
   * Created on the main looper, so every runnable posted to it runs on the UI thread.
   */
  private Handler handler = new Handler(Looper.getMainLooper());

  @Override
  public void onCreate(Bundle savedInstanceState) {
    // While the base onCreate runs, listeners attach to this fragment's notifier; the previous
    // notifier is then put back.
    OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(notifier);
    restoreArgs(savedInstanceState);
    super.onCreate(savedInstanceState);
    OnViewChangedNotifier.replaceNotifier(previousNotifier);
  }

  @Override
  public View findViewById(int id) {
    // Returns null outside the span from onCreateView to onDestroyView, when no root view is held.
    return rootView9 == null ? null : rootView9.findViewById(id);
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
    rootView9 = super.onCreateView(inflater, container, savedInstanceState);
    return rootView9;
  }

  @Override
  public void onDestroyView() {
    rootView9 = null;
    super.onDestroyView();
  }

  private void restoreArgs(Bundle args) {
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Lets the listeners gathered during onCreate look up views now that the root exists.
    notifier.notifyViewChanged(this);
  }

  public static OrderListFragmentBuilder builder() {
    return new OrderListFragmentBuilder();
  }

  // Entry points for the posted runnables and background task to reach the base implementations
  static void callSuperOnLoadFinish(OrderListFragmentImpl fragment) {
    fragment.superCompleteRefresh();
  }

  static void callSuperOnLoadStart(OrderListFragmentImpl fragment) {
    fragment.superOnLoadStart();
  }

  /**
   * Takes a raw List and passes it on as List<OrderEntity> through an unchecked conversion.
   */
  static void callSuperShowData(OrderListFragmentImpl fragment, List items, boolean isNextPage) {
    fragment.superShowData(items, isNextPage);
  }

  static void callSuperLoadData(OrderListFragmentImpl fragment, boolean isNextPage) {
    fragment.superLoadData(isNextPage);
  }

  /**
   * These private wrappers reach the base methods, which the overrides below would otherwise hide
   * from the static helpers.
   */
  private void superCompleteRefresh() {
    super.completeRefresh();
  }

  private void superOnLoadStart() {
    super.onLoadStart();
  }

  private void superShowData(List<OrderEntity> items, boolean isNextPage) {
    super.showData(items, isNextPage);
  }

  private void superLoadData(boolean isNextPage) {
    super.loadData(isNextPage);
  }

  @Override
  public void completeRefresh() {
    // Does not stop the indicator directly; it posts a runnable holding this fragment, so a call
    // from the background load is carried to the UI thread.
    handler.post(new VipTipStringRunnable(this));
  }

  @Override
  public void onLoadStart() {
    handler.post(new VipTipStartRunnable(this));
  }

  @Override
  public void showData(final List<OrderEntity> items, final boolean isNextPage) {
    // The runnable holds the items and the flag, so the values from this call are the ones it
    // keeps until it runs.
    handler.post(new VipTipListRunnable(this, items, isNextPage));
  }

  /**
   * The queued task carries this fragment and the flag, with empty id and serial and zero delay.
   */
  @Override
  public void loadData(final boolean isNextPage) {
    // Throwables from the load go to the default uncaught handler rather than ending silently on
    // the executor thread.
    BackgroundExecutor.execute(new VipTipBooleanTask(this, "", 0, "", isNextPage));
  }

  public static class OrderListFragmentBuilder extends FragmentBuilder {

    @Override
    public Object build() {
      return createFragment();
    }

    public OrderListFragment createFragment() {
      // Creating this subclass rather than the base class is what makes the threading overrides
      // above take effect.
      OrderListFragmentImpl fragment_ = new OrderListFragmentImpl();
      fragment_.setArguments(args);
      return fragment_;
    }
  }
}
