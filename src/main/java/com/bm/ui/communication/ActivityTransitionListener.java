package com.bm.ui.communication;

import com.bm.ui.util.PanelAnimator;
import com.example.zenvemex.R;

class ActivityTransitionListener extends com.a.a.c {
	final AddContactActivity activity;

	ActivityTransitionListener(AddContactActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void b(com.a.a.a_2 animator) {
		super.b(animator);
	}

	@Override
	public void a(com.a.a.a_2 animator) {
		super.a(animator);
		// Opens search only while popupMenu is IN, with request code 256. The transition override
		// must directly follow the start call.
		if(activity.popupMenu.getState() == PanelAnimator.VisibilityState.IN) {
			activity.startPageForResult(SearchMamiActivity_.class, 256);
			activity.overridePendingTransition(R.anim.search_in, R.anim.search_out);
		}
	}
}
