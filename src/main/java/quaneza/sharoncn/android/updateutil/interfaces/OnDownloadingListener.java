/*
 * Callback for download progress, given the count so far and the total.
 */
package quaneza.sharoncn.android.updateutil.interfaces;

/**
 * 下载进度监听
 */
public interface OnDownloadingListener {
	abstract void onDownloading(int count,int total);
}
