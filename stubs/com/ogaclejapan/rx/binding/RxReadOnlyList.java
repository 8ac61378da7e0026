// Stands in for the rx-binding library's RxReadOnlyList: a list whose changes can be observed.
package com.ogaclejapan.rx.binding;

import rx.Observable;

public interface RxReadOnlyList<T> {

	/** One Kind per change: a single added, set or removed item comes as a Tuple1. */
	Observable<Kind> onDataSetChanged();

	void setOnDataSetChangeListener(OnDataSetChangeListener listener);

	enum Event {
		add, addAt, addAll, set, remove, clear
	}

	interface OnDataSetChangeListener {
		void onDataSetChanged(Event event);
	}
}
