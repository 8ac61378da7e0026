/*
 * Mirrors a toggled flag into the View's selected state, so selector drawables can show it.
 * performClick flips the flag and setChecked sets it.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EView;

/**
 * Button that toggles on each click before its click listener runs; the toggled state shows as the
 * selected state.
 */
@EView
public class CheckableButton extends Button {

	private boolean toggled;

	public CheckableButton(Context context) {
		super(context);
	}

	public CheckableButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CheckableButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@AfterViews
	protected void onAfterViews() {
		// Applies the starting flag once the annotation framework has set up the views; the flag
		// is false unless setChecked ran earlier.
		setSelected(toggled);
	}

	@Override
	public boolean performClick() {
		// The flag flips before super.performClick, so a click listener reads the new value from
		// isToggled.
		setChecked(!toggled);
		return super.performClick();
	}

	public boolean isToggled() {
		return toggled;
	}

	public void setChecked(boolean checked) {
		toggled = checked;
		setSelected(checked);
	}
}
