/*
 * Animator listener for the search slide in AddMamiActivity. When an animation ends with the panel
 * in the IN state, it opens SearchMamiActivity_ for a result under REQUEST_SEARCH, using the
 * search_in and search_out transitions.
 */
package com.bm.ui.communication;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.bm.ui.util.PanelAnimator;
import com.example.zenvemex.R;

class SearchTransitionListener2 extends AnimatorListenerAdapter {

  final AddMamiActivity activity;

  SearchTransitionListener2(final AddMamiActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onAnimationStart(final Animator animation) {
    super.onAnimationStart(animation);
  }

  @Override
  public void onAnimationEnd(final Animator animation) {
    super.onAnimationEnd(animation);
    // Only an end in the IN state opens the search; an animation that ends in any other state does
    // nothing.
    if (activity.slideHelper.getState() == PanelAnimator.VisibilityState.IN) {
      activity.startPageForResult(SearchMamiActivity_.class, AddMamiActivity.REQUEST_SEARCH);
      // Called right after starting the activity so the custom transition applies to this launch.
      activity.overridePendingTransition(R.anim.search_in, R.anim.search_out);
    }
  }
  
}
