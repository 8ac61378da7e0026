// Stand-in for the cloud IM SDK's (com.yuntongxun.ecsdk) error codes: success and the one its connection reports.
package com.yuntongxun.ecsdk;

public final class SdkErrorCode {
	/** The request succeeded. */
	public static final int REQUEST_SUCCESS = 200;

	/** The account logged in on another device; this device's session has ended. */
	public static final int SDK_KICKED_OFF = 175004;

	private SdkErrorCode() {
	}
}
