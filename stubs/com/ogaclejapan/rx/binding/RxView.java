// Stands in for the rx-binding library's RxView: an Rx over a view.
package com.ogaclejapan.rx.binding;

import android.view.View;

public class RxView<V extends View> extends Rx<V> {

	private RxView(V view) {
		super(view);
	}

	public static <V extends View> RxView<V> of(V view) {
		return new RxView<V>(view);
	}

	/** The RxView of the parent's child view with the given id. */
	@SuppressWarnings("unchecked")
	public static <V extends View> RxView<V> findById(View parent, int id) {
		return new RxView<V>((V) parent.findViewById(id));
	}
}
