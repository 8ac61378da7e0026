/*
 * Background task for the city list. execute calls CityListFragmentBinder.runSuperLoadAreas with
 * the stored fragment and forwards any Throwable to the default uncaught exception handler.
 */
package com.bm.ui.communication.fragments;

import org.androidannotations.api.BackgroundExecutor;

class LoadAreasTask extends BackgroundExecutor.Task {
  private final CityListFragmentBinder fragment;

  LoadAreasTask(CityListFragmentBinder fragment, String id, int delay, String serial) {
    super(id, delay, serial);
    this.fragment = fragment;
  }

  @Override
  public void execute() {
    try {
      CityListFragmentBinder.runSuperLoadAreas(fragment);
    } catch (Throwable e) {
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
    }
  }
}
