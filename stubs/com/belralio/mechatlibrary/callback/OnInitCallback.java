// Stand-in for the MeChat customer-service SDK's init callback.
package com.belralio.mechatlibrary.callback;

public interface OnInitCallback {
	/** @param clientId this device's id with the service */
	void onSuccess(String clientId);

	void onFailed(String message);
}
