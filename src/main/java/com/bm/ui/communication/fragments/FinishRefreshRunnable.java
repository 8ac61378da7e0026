/*
 * When run, calls CityListFragmentBinder.runSuperFinishRefresh with the fragment given at
 * construction and keeps no other state.
 */
package com.bm.ui.communication.fragments;

class FinishRefreshRunnable implements Runnable {
  private final CityListFragmentBinder fragment;

  FinishRefreshRunnable(CityListFragmentBinder fragment) {
    this.fragment = fragment;
  }

  @Override
  public void run() {
    CityListFragmentBinder.runSuperFinishRefresh(fragment);
  }
}
