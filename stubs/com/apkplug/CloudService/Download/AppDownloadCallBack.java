// Stand-in for apkplug's plug-in download callback.
package com.apkplug.CloudService.Download;

public interface AppDownloadCallBack {
	/** @return whether the SDK should install the file itself (the stand-in never does) */
	boolean onDownLoadSuccess(int httpCode, String filePath);

	void onProgress(int progress, int max, String message);

	void onFailure(int code, String message);
}
