// Stands in for the activity-transition library's ActivityCompatICS: starts the activity without a shared-element animation.
package com.kale.activityoptions;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public final class ActivityCompatICS {

	private ActivityCompatICS() {
	}

	public static void startActivity(Activity activity, Intent intent, Bundle options) {
		activity.startActivity(intent);
	}
}
