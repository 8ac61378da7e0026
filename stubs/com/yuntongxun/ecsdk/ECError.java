// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) error report, handed to every callback.
package com.yuntongxun.ecsdk;

public class ECError {
	/** One of SdkErrorCode's codes, 0 when the report names none. */
	public int errorCode;
	public String errorMsg;

	public ECError(String errorMsg) {
		this.errorMsg = errorMsg;
	}

	public ECError(int errorCode, String errorMsg) {
		this.errorCode = errorCode;
		this.errorMsg = errorMsg;
	}

	@Override
	public String toString() {
		return "ECError[" + (errorCode != 0 ? errorCode + " " : "") + errorMsg + "]";
	}
}
