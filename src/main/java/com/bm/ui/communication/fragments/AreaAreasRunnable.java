/*
 * Runnable posted to the main thread that hands the captured area list to AreaListFragment's own
 * showAreas body through the binder's static helper.
 */
package com.bm.ui.communication.fragments;

import java.util.List;

class AreaAreasRunnable
        implements Runnable
{

    final AreaListFragmentBinder fragment;
    final List areas;

     AreaAreasRunnable(AreaListFragmentBinder fragment, List areas) {
        this.fragment = fragment;
        this.areas = areas;
    }

    @Override
    public void run() {
        AreaListFragmentBinder.runSuperShowAreas(fragment, areas);
    }

}
