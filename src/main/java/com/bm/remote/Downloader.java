/*
 * Downloads a remote file over HttpURLConnection into a local directory, reporting progress and an
 * optional result. download opens the connection and picks the path, writeFile streams chunks to
 * disk, and finish closes the streams, disconnects and notifies the listener. The connection and
 * streams live in fields shared by these methods, so a second download on the same instance
 * overwrites the first one's fields.
 */
package com.bm.remote;

import android.os.Environment;

import com.bm.callback.ProgressCallback;
import com.bm.callback.ResultCallback;
import com.bm.util.Logger;
import com.bm.util.Md5Utils;
import com.bm.util.Util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 文件下载器
 *
 */
public class Downloader {

	private HttpURLConnection connection;
	private OutputStream outputStream;
	private InputStream inputStream;
	private ResultCallback listener;
	private static final int BUFFER_SIZE = 4096;
	/*
	 * 多少次数据写入，更新一次进度条
	 */
	private final int progressInterval = 10;
	/**
	 * Never reset once set, so after cancel every later writeFile on this instance stops at its
	 * first chunk.
	 */
	private boolean cancelled = false;

	/**
	 * 下载文件
	 *
	 * @param baseDir  本地存放目录
	 * @param url      文件的网络路径
	 * @param callback 进度回调
	 * @param isImage  是否为图片
	 * @return 是否下载成功
	 */
	public boolean download(String baseDir, String url, ProgressCallback callback, boolean... isImage) {
		boolean isSuccess = false;
		boolean isLocalFile = false;
		// A url under the external storage root counts as a local file and is skipped, so download
		// returns false for it.
		if (url.startsWith(Environment.getExternalStorageDirectory().getPath())) {
			isLocalFile = true;
		}
		Logger.verbose("下载文件:" + url + "  是本地文件吗:" + isLocalFile);

		if (!isLocalFile) {
			try {
				URL httpUrl = new URL(url);
				connection = (HttpURLConnection) httpUrl.openConnection();
				// Only a 200 response is written; any other status leaves isSuccess false.
				if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
					// 连接成功

					// 输入流
					inputStream = connection.getInputStream();
					// getContentLength is -1 when the length is unknown, and that -1 then reaches
					// the progress callback.
					long totalLength = connection.getContentLength();
					// 输出流
					String path = buildFilePath(baseDir, url);
					// Images are named baseDir/ plus the MD5 hex of the url plus .png, so their
					// name does not depend on the url's last segment.
					if (isImage != null && isImage.length > 0 && isImage[0]) {
						path = buildImagePath(baseDir, url);
					}
					Logger.verbose("下载文件本地存放路径:" + path);
					// If createFile reports false, nothing is written and download returns false.
					boolean result = Util.createFile(path);
					if (result) {
						isSuccess = writeFile(inputStream, path, url, (int) totalLength, callback);
					}

				}
			} catch (Exception e) {
				// Any exception, a malformed url included, is printed and download returns false.
				e.printStackTrace();
			}

		}
		return isSuccess;
	}

	private boolean writeFile(InputStream in, String path, String url, int totalLength, ProgressCallback callback)
			throws IOException, FileNotFoundException {
		boolean finished = false;
		// 写入文件
		File cacheImageFile = new File(path);
		outputStream = new FileOutputStream(cacheImageFile);
		int bytesRead;
		byte[] buffer = new byte[BUFFER_SIZE];

		int processCount = 0;
		int offset = 0;
		// The cancel check comes after a read and before its write, so a cancelled download
		// deletes its partial file and returns false.
		while ((bytesRead = in.read(buffer)) != -1) {
			if (cancelled) {
				deleteFile(cacheImageFile);
				return finished;
			}
			// 进度条
			processCount++;

			outputStream.write(buffer, 0, bytesRead);
			offset += bytesRead;
			// Progress fires every progressInterval writes: 25 reads give callbacks after reads 10
			// and 20.
			if (processCount >= progressInterval) {
				if (callback != null) {
					callback.onProgress(offset, totalLength);
				}
				processCount = 0;
			}
		}

		// A leftover partial batch ends with a full-length report: in the 25-read example the last
		// call is onProgress(totalLength, totalLength), while exactly 20 reads end on the offset
		// report at read 20.
		if (processCount != 0 && processCount < progressInterval) {
			if (callback != null) {
				callback.onProgress(totalLength, totalLength);
			}

		}
		// 下载完成，关闭连接

		finish(path, url);
		// finish(path, url) has closed the streams and, when a listener is set, passed it path and
		// url.
		finished = true;
		return finished;

	}

	public void setListener(ResultCallback listener) {
		this.listener = listener;
	}

	/**
	 * 删除下载失败的文件
	 *
	 * @param file 要删除的文件
	 */
	private void deleteFile(File file) {
		// Calls finish without params, so the listener is not told about a cancelled download.
		finish();
		file.delete();
	}

	private void finish(String... params) {
		try {
			// 下载完成，关闭连接
			inputStream.close();
			outputStream.flush();
			outputStream.close();
			disconnect();
			// The listener hears only when at least two params are given, path first and url
			// second.
			if (params != null && params.length > 1 && listener != null) {
				listener.onResult(params[0], params[1]);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	protected void disconnect() {
		try {
			if (connection != null) {
				connection.disconnect();
			}
		} catch (Exception e) {

		}

	}

	private String buildFilePath(String baseDir, String url) {
		return baseDir + url.substring(url.lastIndexOf("/"));
	}

	private String buildImagePath(String baseDir, String url) {
		return baseDir + "/" + Md5Utils.md5Hex(url) + ".png";
	}

	public void cancel() {
		cancelled = true;
	}

}
