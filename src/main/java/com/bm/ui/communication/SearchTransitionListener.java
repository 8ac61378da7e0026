package com.bm.ui.communication;

import com.bm.ui.util.PanelAnimator;
import com.example.zenvemex.R;

class SearchTransitionListener extends com.a.a.c {
    final SearchDoctorTabsActivity activity;

    SearchTransitionListener(SearchDoctorTabsActivity activity)
    {
        this.activity = activity;
    }

    public void b(com.a.a.a_2 animator)
    {
        super.b(animator);
    }

    public void a(com.a.a.a_2 animator)
    {
        super.a(animator);
        // The search page opens only when the panel state is IN; 511 is the request code for its
        // result.
        if (this.activity.panelHelper.getState() == PanelAnimator.VisibilityState.IN)
        {
            this.activity.startPageForResult(SearchDoctorActivity_.class, 511);
            this.activity.overridePendingTransition(R.anim.search_in, R.anim.search_out);
        }
    }
}
