// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) error report, handed to every callback.
package com.yuntongxun.ecsdk;

public class ECError {
	public String errorMsg;

	public ECError(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	@Override
	public String toString() {
		return "ECError[" + errorMsg + "]";
	}
}
