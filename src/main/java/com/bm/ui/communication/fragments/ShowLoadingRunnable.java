/*
 * When run, calls CityListFragmentBinder.runSuperShowLoading with the fragment captured at
 * construction and keeps no other state.
 */
package com.bm.ui.communication.fragments;

class ShowLoadingRunnable implements Runnable {
  private final CityListFragmentBinder fragment;

  ShowLoadingRunnable(CityListFragmentBinder fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    CityListFragmentBinder.runSuperShowLoading(fragment);
  }
}
