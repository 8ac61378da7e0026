/*
 * Callback for the image property binding. It receives the target view and the new URL path as
 * untyped arguments, casts them to ImageView and String, and passes them to the holder's
 * bindImageUrl.
 */
package com.bm.adapter;

import android.widget.ImageView;

import com.ogaclejapan.rx.binding.Rx;

final  class ImageBindingAction implements Rx.Action {
	private final CogNewsRxAdapter.CogNewsRxHolder holder;

	private ImageBindingAction(CogNewsRxAdapter.CogNewsRxHolder holder) {
		this.holder = holder;
	}

	public static Rx.Action create(CogNewsRxAdapter.CogNewsRxHolder holder) {
		return new ImageBindingAction(holder);
	}

	private static Rx.Action newInstance(CogNewsRxAdapter.CogNewsRxHolder holder) {
		return new ImageBindingAction(holder);
	}

	@Override
	public void call(Object p0, Object p1) {
		holder.bindImageUrl((ImageView) p0, (String) p1);
	}
}
