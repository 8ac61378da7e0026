// Stands in for the rx-binding library's Tuple1.
package com.ogaclejapan.rx.binding.tuple;

public class Tuple1<T> {

	public final T item1;

	public Tuple1(T item1) {
		this.item1 = item1;
	}
}
