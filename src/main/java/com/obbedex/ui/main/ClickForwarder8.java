package com.obbedex.ui.main;

import android.view.View;

/**
 * Forwards each click to outer.initViews; the tapped view identifies the control.
 */
class ClickForwarder8
    implements android.view.View.OnClickListener
{

    final MedicalServiceFragmentWithViews outer;

    ClickForwarder8(MedicalServiceFragmentWithViews medicalservicefragmentwithviews)
    {
        outer = medicalservicefragmentwithviews;
    }

    @Override
    public void onClick(View view)
    {
        outer.initViews(view);
    }
}
