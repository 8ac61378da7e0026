/*
 * When run, calls CityListFragmentBinder.runSuperShowAreas with the fragment and the raw area list
 * captured at construction.
 */
package com.bm.ui.communication.fragments;

import java.util.List;

class ShowAreasRunnable implements Runnable {
  private final CityListFragmentBinder fragment;

  private final List areas;

  ShowAreasRunnable(CityListFragmentBinder fragment, List areas) {
    this.fragment = fragment;
    this.areas = areas;
  }

  @Override
  public void run() {
    CityListFragmentBinder.runSuperShowAreas(fragment, areas);
  }
}
