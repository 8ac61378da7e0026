/*
 * Callback given the saved file's path and size once a download finishes.
 */
package quaneza.sharoncn.android.updateutil.interfaces;

/**
 * 下载完成监听
 * */
public interface OnDownloadedLinstener {
	abstract void onDownloaded(String path, long size);
}
