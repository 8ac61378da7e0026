// Stands in for the rx-binding library's Kind: one change of an RxList.
package com.ogaclejapan.rx.binding;

public class Kind {

	/** The changed item as a Tuple1, the added items as a List, or null after a clear. */
	public final Object data;

	public Kind(Object data) {
		this.data = data;
	}
}
