// Stands in for the Umeng feedback SDK's FeedbackAgent: there is no feedback server to sync with.
package com.umeng.fb;

import android.content.Context;

public class FeedbackAgent {

	public FeedbackAgent(Context context) {
	}

	/** Fetches new replies; there are none. */
	public void sync() {
	}
}
