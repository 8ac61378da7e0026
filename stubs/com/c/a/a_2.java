// Stands in for the obfuscated BadgeView: show is a(), hide is b().
package com.c.a;

import android.content.Context;
import android.view.View;

import com.badge.widget.BadgeView;

public class a_2 extends BadgeView {

	public a_2(Context context, View target) {
		super(context, target);
	}

	/** Shows the badge. */
	public void a() {
		show();
	}

	/** Hides the badge. */
	public void b() {
		hide();
	}
}
