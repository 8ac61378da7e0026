/*
 * A builder that remembers the items and listener given to setItems, so applyItemStyle can rebuild
 * them as a styled adapter; show then moves the built dialog's window to the bottom at full width.
 */
package com.zenvemex.ui.components;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * A choice dialog shown as a sheet along the bottom of the screen. applyItemStyle gives the items
 * set by setItems the colour and size set before it.
 */
public class ActionSheetDialog extends AlertDialog.Builder {

	private CharSequence[] items;
	private DialogInterface.OnClickListener itemListener;
	/**
	 * Opaque black by default, with 16 sp text.
	 */
	private int itemTextColor = 0xFF000000;
	private float itemTextSize = 16.0F;

	public ActionSheetDialog(Context context) {
		super(context);
	}

	@Override
	public AlertDialog.Builder setItems(int itemsId, DialogInterface.OnClickListener listener) {
		// Resolves the array and goes through the overload below, so the items and listener are
		// kept for applyItemStyle.
		return setItems(getContext().getResources().getTextArray(itemsId), listener);
	}

	@Override
	public AlertDialog.Builder setItems(CharSequence[] items, DialogInterface.OnClickListener listener) {
		this.items = items;
		this.itemListener = listener;
		return super.setItems(items, listener);
	}

	public void setItemTextColor(int color) {
		itemTextColor = color;
	}

	public void setItemTextSize(float sp) {
		itemTextSize = sp;
	}

	/**
	 * Replaces the plain items by the same items drawn in the item colour and size. Without items
	 * (an adapter was set instead) nothing changes.
	 */
	public void applyItemStyle() {
		// Must run after setItems. It replaces the plain list through setAdapter with the same
		// listener, so taps still report the item index.
		if (items == null) {
			return;
		}
		ArrayAdapter<CharSequence> adapter = new ArrayAdapter<CharSequence>(getContext(),
				android.R.layout.simple_list_item_1, items) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView view = (TextView) super.getView(position, convertView, parent);
				// Colour and size are read each time a row is built, so values set after
				// applyItemStyle but before the rows appear still take effect.
				view.setTextColor(itemTextColor);
				view.setTextSize(TypedValue.COMPLEX_UNIT_SP, itemTextSize);
				view.setGravity(Gravity.CENTER);
				return view;
			}
		};
		setAdapter(adapter, itemListener);
	}

	@Override
	public AlertDialog show() {
		AlertDialog dialog = super.show();
		// The window exists only once super.show has run, so its attributes are changed
		// afterwards.
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		params.gravity = Gravity.BOTTOM;
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		dialog.getWindow().setAttributes(params);
		return dialog;
	}
}
