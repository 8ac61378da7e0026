/*
 * Callback for the publish-time property binding. It casts the view to TextView and the new value
 * to String, and forwards them to the holder's bindText, which builds and sets the date text.
 */
package com.bm.adapter;

import android.widget.TextView;

import com.ogaclejapan.rx.binding.Rx;

final  class TextBindingAction implements Rx.Action {
	private final CogNewsRxAdapter.CogNewsRxHolder holder;

	private TextBindingAction(CogNewsRxAdapter.CogNewsRxHolder holder) {
		this.holder = holder;
	}

	public static Rx.Action create(CogNewsRxAdapter.CogNewsRxHolder holder) {
		return new TextBindingAction(holder);
	}

	private static Rx.Action newInstance(CogNewsRxAdapter.CogNewsRxHolder holder) {
		return new TextBindingAction(holder);
	}

	@Override
	public void call(Object p0, Object p1) {
		holder.bindText((TextView) p0, (String) p1);
	}
}
