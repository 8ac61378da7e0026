/*
 * Runnable posted to the main thread that calls AreaListFragment's own showLoading body through
 * the binder's static helper.
 */
package com.bm.ui.communication.fragments;

class AreaLoadingRunnable
        implements Runnable
{

    final AreaListFragmentBinder fragment;

     AreaLoadingRunnable(AreaListFragmentBinder fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        AreaListFragmentBinder.runSuperShowLoading(fragment);
    }

}
