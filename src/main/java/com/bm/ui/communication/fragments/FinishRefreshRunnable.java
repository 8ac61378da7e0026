package com.bm.ui.communication.fragments;

/**
 * Runs the fragment's own finishRefresh on the main thread.
 */
class FinishRefreshRunnable implements Runnable {
  private final CityListFragmentGenerated fragment;

  FinishRefreshRunnable(CityListFragmentGenerated fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    CityListFragmentGenerated.callSuperFinishRefresh(fragment);
  }
}
