/*
 * Runnable posted to the main thread that calls CityListFragment's own showLoading body through
 * the binder's static helper.
 */
package com.bm.ui.communication.fragments;

class CityLoadingRunnable
        implements Runnable
{

    final CityListFragmentBinder fragment;

     CityLoadingRunnable(CityListFragmentBinder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CityListFragmentBinder.runSuperShowLoading(fragment);
    }

}
