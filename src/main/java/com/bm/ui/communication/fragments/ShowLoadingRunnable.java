package com.bm.ui.communication.fragments;

/**
 * Runs the fragment's own showLoading on the main thread.
 */
class ShowLoadingRunnable implements Runnable {
  private final CityListFragmentGenerated fragment;

  ShowLoadingRunnable(CityListFragmentGenerated fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    CityListFragmentGenerated.callSuperShowLoading(fragment);
  }
}
