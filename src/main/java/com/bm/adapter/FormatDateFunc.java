/*
 * Rx mapping step that turns a parsed Date into the holder's two-part list of weekday name and
 * hour-minute text, by way of CogNewsRxHolder.formatDateParts. One instance is made for each date
 * stream.
 */
package com.bm.adapter;

import java.util.Date;

import rx.functions.Func1;

final  class FormatDateFunc implements Func1 {
	private final CogNewsRxAdapter.CogNewsRxHolder holder;

	private FormatDateFunc(CogNewsRxAdapter.CogNewsRxHolder holder) {
		this.holder = holder;
	}

	public static Func1 create(CogNewsRxAdapter.CogNewsRxHolder holder) {
		return new FormatDateFunc(holder);
	}

	private static Func1 newInstance(CogNewsRxAdapter.CogNewsRxHolder holder) {
		return new FormatDateFunc(holder);
	}

	@Override
	public Object call(Object p0) {
		return holder.formatDateParts((Date) p0);
	}
}
