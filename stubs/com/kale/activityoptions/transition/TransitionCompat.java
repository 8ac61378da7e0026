// Stands in for the activity-transition library's TransitionCompat: no views animate; the listeners hear that the enter and exit ended.
package com.kale.activityoptions.transition;

import android.animation.Animator;
import android.app.Activity;
import android.view.View;
import android.view.animation.Animation;

import java.util.ArrayList;
import java.util.List;

public final class TransitionCompat {

	private static final List<TransitionListener> listeners = new ArrayList<TransitionListener>();

	private TransitionCompat() {
	}

	/** Runs the enter transition of the activity shown with the given layout. */
	public static void startTransition(Activity activity, int layoutId) {
		notifyEnd(true);
	}

	/** Runs the exit transition, then finishes the activity. */
	public static void finishAfterTransition(Activity activity) {
		notifyEnd(false);
		activity.finish();
	}

	public static void addListener(TransitionListener listener) {
		listeners.add(listener);
	}

	/** No shared view is set up here, so the listener is never called. */
	public static void addViewAnimListener(ViewAnimationListener listener) {
	}

	private static void notifyEnd(boolean enter) {
		for (TransitionListener listener : new ArrayList<TransitionListener>(listeners)) {
			listener.onTransitionEnd(null, null, enter);
		}
	}

	public interface TransitionListener {
		void onTransitionEnd(Animator animator, Animation animation, boolean enter);
	}

	/** Told of each shared view as it is set up, and asked whether the enter or exit is done. */
	public interface ViewAnimationListener {
		void onViewInit(View view, int style);

		boolean isEntered();

		boolean isExited();
	}
}
