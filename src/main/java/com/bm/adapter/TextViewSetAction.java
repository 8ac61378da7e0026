/*
 * Subscriber action fixed to one TextView when it is created. Each emitted string replaces the
 * view's text, so the joined date stream ends by setting the weekday-and-time text.
 */
package com.bm.adapter;

import android.widget.TextView;

import rx.functions.Action1;

final  class TextViewSetAction implements Action1 {
	private final TextView view;

	private TextViewSetAction(TextView view) {
		this.view = view;
	}

	public static Action1 create(TextView view) {
		return new TextViewSetAction(view);
	}

	private static Action1 newInstance(TextView view) {
		return new TextViewSetAction(view);
	}

	@Override
	public void call(Object p0) {
		view.setText((String) p0);
	}
}
