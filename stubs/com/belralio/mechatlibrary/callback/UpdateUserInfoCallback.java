// Stand-in for the MeChat customer-service SDK's user-info callback.
package com.belralio.mechatlibrary.callback;

public interface UpdateUserInfoCallback {
	void onSuccess();

	void onFailure(String message);
}
