/*
 * Runnable posted to the main thread that hands the captured list to CityListFragment's own
 * showAreas body through the binder's static helper.
 */
package com.bm.ui.communication.fragments;

import java.util.List;

class CityAreasRunnable
        implements Runnable
{

    final CityListFragmentBinder fragment;
    final List areas;

     CityAreasRunnable(CityListFragmentBinder fragment, List areas) {
        this.fragment = fragment;
        this.areas = areas;
    }

    @Override
    public void run() {
        CityListFragmentBinder.runSuperShowAreas(fragment, areas);
    }

}
