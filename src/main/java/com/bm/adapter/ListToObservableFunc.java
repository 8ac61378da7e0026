/*
 * Stateless singleton used with flatMap. It turns a list of strings into a stream that emits each
 * element in list order.
 */
package com.bm.adapter;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;

final  class ListToObservableFunc implements Func1 {
	private static final ListToObservableFunc INSTANCE = new ListToObservableFunc();

	private ListToObservableFunc() {
	}

	public static Func1 getInstance() {
		return INSTANCE;
	}

	@Override
	public Object call(Object p0) {
		return Observable.from((List<String>) p0);
	}
}
