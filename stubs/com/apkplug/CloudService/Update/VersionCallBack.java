// Stand-in for apkplug's update check callback.
package com.apkplug.CloudService.Update;

import com.apkplug.CloudService.Model.AppModel;
import com.apkplug.CloudService.Model.AppQueryModel;

public interface VersionCallBack {
	/** result holds the plug-ins with a newer version; count is their number. */
	void onSuccess(int count, AppQueryModel<AppModel> result);

	void onFailure(int code, String message);
}
