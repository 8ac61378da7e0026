package com.bm.ui.communication;

import com.bm.ui.util.PanelAnimator;
import com.example.zenvemex.R;

/**
 * Slide listener for the search entry.
 */
class SearchTransitionListener2 extends com.a.a.c {

  final AddMamiActivity activity;

  SearchTransitionListener2(final AddMamiActivity activity) {
    this.activity = activity;
  }

  @Override
  public void b(final com.a.a.a_2 animation) {
    super.b(animation);
  }

  @Override
  public void a(final com.a.a.a_2 animation) {
    super.a(animation);
    // Opens search only if the slide ended with the panel in, with its own enter and exit
    // animations.
    if (activity.slideHelper.getState() == PanelAnimator.VisibilityState.IN) {
      activity.startPageForResult(SearchMamiActivity_.class, AddMamiActivity.REQUEST_SEARCH);
      activity.overridePendingTransition(R.anim.search_in, R.anim.search_out);
    }
  }
  
}
