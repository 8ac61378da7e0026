/*
 * Runnable that finishRefresh posts to the main thread; it runs CityListFragment's own
 * finishRefresh body through the binder's static helper.
 */
package com.bm.ui.communication.fragments;

class CityRetryRunnable
        implements Runnable
{

    final CityListFragmentBinder fragment;

     CityRetryRunnable(CityListFragmentBinder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        CityListFragmentBinder.runSuperFinishRefresh(fragment);
    }

}
