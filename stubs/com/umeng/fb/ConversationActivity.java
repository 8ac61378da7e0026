// Stands in for the Umeng feedback SDK's ConversationActivity: shows the app's feedback layout, umeng_fb_activity_conversation.
package com.umeng.fb;

import android.app.Activity;
import android.os.Bundle;

public class ConversationActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Only the layout is shown; unlike Umeng's activity, nothing here sends or lists feedback.
		setContentView(getResources().getIdentifier("umeng_fb_activity_conversation", "layout", getPackageName()));
	}
}
