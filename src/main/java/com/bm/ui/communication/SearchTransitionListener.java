/*
 * Waits for the search panel animation to end. Only when SearchDoctorTabsActivity's panelHelper
 * then reports the IN state does it open SearchDoctorActivity_ for a result, with request code 511
 * and the search_in/search_out transition. An animation ending in any other state opens nothing.
 */
package com.bm.ui.communication;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.bm.ui.util.PanelAnimator;
import com.example.zenvemex.R;

class SearchTransitionListener extends AnimatorListenerAdapter {
    final SearchDoctorTabsActivity activity;

    SearchTransitionListener(SearchDoctorTabsActivity activity)
    {
        this.activity = activity;
    }

    public void onAnimationStart(Animator animator)
    {
        super.onAnimationStart(animator);
    }

    public void onAnimationEnd(Animator animator)
    {
        super.onAnimationEnd(animator);
        if (this.activity.panelHelper.getState() == PanelAnimator.VisibilityState.IN)
        {
            this.activity.startPageForResult(SearchDoctorActivity_.class, 511);
            this.activity.overridePendingTransition(R.anim.search_in, R.anim.search_out);
        }
    }
}
