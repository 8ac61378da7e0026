// Stand-in for apkplug's plug-in variables callback.
package com.apkplug.CloudService.AppPlugVar;

import java.util.Map;

public interface AppPlugVarCallBack {
	void onSuccess(Map vars);

	void onFailure(int code, String message);
}
