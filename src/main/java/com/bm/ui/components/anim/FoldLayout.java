/*
 * Keeps the fold centre that FoldAnimator reads when it is attached, and removes the fragment
 * tagged detail on collapse. setFoldCenter must be called before the detail page is attached, and
 * the centre stays 0, the top edge, until it is set.
 */
package com.bm.ui.components.anim;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Holds the list page and, unfolded over it from the fold centre, the detail page (the fragment
 * tagged "detail").
 */
public class FoldLayout extends FrameLayout {

	private FragmentManager fragmentManager;
	private int foldCenter;

	public FoldLayout(Context context) {
		super(context);
	}

	public FoldLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setFragmentManager(FragmentManager fragmentManager) {
		this.fragmentManager = fragmentManager;
	}

	/**
	 * The y, in this layout, about which the next page unfolds.
	 */
	public void setFoldCenter(int y) {
		foldCenter = y;
	}

	int getFoldCenter() {
		return foldCenter;
	}

	/**
	 * Folds the detail page away. Returns false when no detail page is open.
	 */
	public boolean collapse() {
		// With no FragmentManager set, this counts as no detail page being open.
		Fragment detail = fragmentManager == null ? null : fragmentManager.findFragmentByTag("detail");
		if (detail == null) {
			return false;
		}
		// Allowing state loss lets the removal happen even after state is saved, though it may
		// then not be kept on restore.
		fragmentManager.beginTransaction().remove(detail).commitAllowingStateLoss();
		return true;
	}
}
