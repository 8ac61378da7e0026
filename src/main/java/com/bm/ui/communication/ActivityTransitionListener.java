/*
 * Starts the search page once an animation ends, but only if the add-contact activity's popup menu
 * is in the IN state at that moment; the result comes back to the activity under request code 256.
 */
package com.bm.ui.communication;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.bm.ui.util.PanelAnimator;
import com.example.zenvemex.R;

class ActivityTransitionListener extends AnimatorListenerAdapter {
	final AddContactActivity activity;

	ActivityTransitionListener(AddContactActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animator animator) {
		super.onAnimationStart(animator);
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		super.onAnimationEnd(animator);
		if(activity.popupMenu.getState() == PanelAnimator.VisibilityState.IN) {
			activity.startPageForResult(SearchMamiActivity_.class, 256);
			// overridePendingTransition has to follow the start call so the search enter and exit
			// animations apply to this transition.
			activity.overridePendingTransition(R.anim.search_in, R.anim.search_out);
		}
	}
}
