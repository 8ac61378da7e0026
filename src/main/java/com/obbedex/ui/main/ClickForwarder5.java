package com.obbedex.ui.main;

import android.view.View;

/**
 * Passes every click on to outer.initViews, which tells controls apart by view.
 */
class ClickForwarder5
    implements android.view.View.OnClickListener
{

    final MedicalServiceFragmentWithViews outer;

    ClickForwarder5(MedicalServiceFragmentWithViews medicalservicefragmentwithviews)
    {
        outer = medicalservicefragmentwithviews;
    }

    @Override
    public void onClick(View view)
    {
        outer.initViews(view);
    }
}
