/*
 * An ImageView that implements Checkable. The checked flag drives the selected state for selector
 * drawables, and one listener hears each real change.
 */
package com.zenvemex.ui.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;

/**
 * Check box drawn by its image scaled to the view's size; a click toggles it. The checked state
 * shows as the selected state of the image.
 */
public class ResizeableCheckBox extends ImageView implements Checkable {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(View v, boolean isChecked);
	}

	private boolean checked;
	private OnCheckedChangeListener listener;

	public ResizeableCheckBox(Context context) {
		this(context, null);
	}

	public ResizeableCheckBox(Context context, AttributeSet attrs) {
		super(context, attrs);
		// FIT_CENTER scales the image to fit the view while keeping its aspect ratio. Making the
		// view clickable lets taps reach performClick.
		setScaleType(ScaleType.FIT_CENTER);
		setClickable(true);
	}

	@Override
	public boolean performClick() {
		// Toggling happens before super.performClick, so any OnClickListener already sees the new
		// state.
		toggle();
		return super.performClick();
	}

	@Override
	public boolean isChecked() {
		return checked;
	}

	@Override
	public void setChecked(boolean checked) {
		// Only a real change updates the state and calls the listener, so setting the same value
		// twice fires once.
		if (this.checked != checked) {
			this.checked = checked;
			setSelected(checked);
			if (listener != null) {
				listener.onCheckedChanged(this, checked);
			}
		}
	}

	@Override
	public void toggle() {
		setChecked(!checked);
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.listener = listener;
	}
}
