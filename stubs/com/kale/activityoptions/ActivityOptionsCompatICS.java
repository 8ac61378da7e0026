// Stands in for the activity-transition library's ActivityOptionsCompatICS: names the shared views of a start.
package com.kale.activityoptions;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.view.View;

public class ActivityOptionsCompatICS {

	private final int[] sharedIds;

	private ActivityOptionsCompatICS(int[] sharedIds) {
		this.sharedIds = sharedIds;
	}

	/** Each pair is a view of this activity and the id of its counterpart in the started one. */
	@SafeVarargs
	public static ActivityOptionsCompatICS makeSceneTransitionAnimation(Activity activity, Pair<View, Integer>... sharedElements) {
		int[] ids = new int[sharedElements == null ? 0 : sharedElements.length];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = sharedElements[i].second;
		}
		return new ActivityOptionsCompatICS(ids);
	}

	public Bundle toBundle() {
		Bundle bundle = new Bundle();
		bundle.putIntArray("shared_element_ids", sharedIds);
		return bundle;
	}
}
