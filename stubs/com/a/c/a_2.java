// Stands in for the obfuscated NineOldAndroids ViewHelper; hands on to com.nineoldandroids.view.
package com.a.c;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;

public final class a_2 {

	private a_2() {
	}

	public static void g(View view, float pivotX) {
		ViewHelper.setPivotX(view, pivotX);
	}

	public static void h(View view, float pivotY) {
		ViewHelper.setPivotY(view, pivotY);
	}

	public static void l(View view, float translationY) {
		ViewHelper.setTranslationY(view, translationY);
	}

	public static float n(View view) {
		return ViewHelper.getY(view);
	}
}
