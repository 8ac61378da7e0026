// Stands in for the Universal Image Loader's FailReason under the obfuscated package; hands on to com.nostra13.universalimageloader.
package com.b.a.b.a;

public class FailReason {

	private final com.nostra13.universalimageloader.core.assist.FailReason reason;

	public FailReason(com.nostra13.universalimageloader.core.assist.FailReason reason) {
		this.reason = reason;
	}

	@Override
	public String toString() {
		return reason.getType() + ": " + reason.getCause();
	}
}
