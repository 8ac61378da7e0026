/*
 * Lets a test act like a user: it searches a view tree for a visible list row showing some text,
 * clicks it through its ListView so the item listener fires, and launches whatever activity a tap
 * started. tapRow polls through AppHost until find locates the row, so lists that fill later are
 * still found.
 */
package com.bm.ui.communication;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import start.AppHost;

/** Taps through the screens as a user: list rows by their text, and the screen each tap opens. */
final class Screens {
	private final AppHost host;

	Screens(AppHost host) {
		this.host = host;
	}

	/** Waits for a list row showing the text under the view and taps it. */
	boolean tapRow(View root, String text) throws Exception {
		// One-element arrays let the lambda passed to waitFor hand the found list and row back
		// out.
		ListView[] list = new ListView[1];
		View[] row = new View[1];
		host.waitFor(() -> find(root, text, list, row));
		// If waitFor gives up without a match, row stays null and the tap reports false instead of
		// throwing.
		if (row[0] == null) {
			return false;
		}
		// performItemClick needs the adapter position and id rather than the child index, since
		// the first laid-out child of a scrolled list need not be position 0.
		int position = list[0].getPositionForView(row[0]);
		return list[0].performItemClick(row[0], position, list[0].getItemIdAtPosition(position));
	}

	boolean tapRow(Activity activity, String text) throws Exception {
		return tapRow(activity.getWindow().getDecorView(), text);
	}

	private static boolean find(View view, String text, ListView[] list, View[] row) {
		// Invisible or gone subtrees are skipped, so text on a hidden page never matches.
		if (view.getVisibility() != View.VISIBLE) {
			return false;
		}
		if (view instanceof ListView) {
			ListView lv = (ListView) view;
			// Only children currently laid out are searched; rows scrolled off screen are not
			// found.
			for (int i = 0; i < lv.getChildCount(); i++) {
				if (AppHost.texts(lv.getChildAt(i)).contains(text)) {
					list[0] = lv;
					row[0] = lv.getChildAt(i);
					return true;
				}
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				if (find(((ViewGroup) view).getChildAt(i), text, list, row)) {
					return true;
				}
			}
		}
		return false;
	}

	/** The screen the activity starts next, launched. */
	Activity next(Activity from) throws Exception {
		// peek leaves the Intent queued, so getNextStartedActivity on the next line still takes
		// it.
		assertTrue(host.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null));
		return host.launch(shadowOf(from).getNextStartedActivity());
	}

	static String text(Activity activity, int id) {
		return AppHost.texts(activity.findViewById(id)).get(0);
	}
}
