// Stand-in for apkplug's cloud search callback.
package com.apkplug.CloudService.SearchApp;

import com.apkplug.CloudService.Model.AppModel;
import com.apkplug.CloudService.Model.AppQueryModel;

public interface AppSearchCallBack {
	/** @param total how many plug-ins the cloud offers in all */
	void onSuccess(int total, AppQueryModel<AppModel> result);

	void onFailure(int code, String message);
}
