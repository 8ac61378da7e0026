/*
 * Stateless singleton Rx step that parses a publish-time string with TimeUtils.parseDateTime. A
 * parse exception becomes the stream's error.
 */
package com.bm.adapter;

import com.bm.util.TimeUtils;

import rx.functions.Func1;

final  class ParseDateFunc implements Func1 {
	private static final ParseDateFunc INSTANCE = new ParseDateFunc();

	private ParseDateFunc() {
	}

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object p0) {
		return TimeUtils.parseDateTime((String) p0);
	}
}
