/*
 * Downloads one file over HTTP into a local directory and reports progress and completion through
 * listeners. downloadFile runs synchronously on the calling thread and keeps the streams and
 * connection in fields, so onDone can close them from every exit path. cancel() sets a flag that
 * is checked before each chunk is written; once it is set, the loop closes everything and deletes
 * the partial file. Fields are overwritten on each call, so one instance serves one download at a
 * time.
 */
package quaneza.sharoncn.android.updateutil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import quaneza.sharoncn.android.updateutil.interfaces.OnDownloadedLinstener;
import quaneza.sharoncn.android.updateutil.interfaces.OnDownloadingListener;

/**
 * 文件下载类
 */
//控制下载流程和显示下载进度，自动保存数据
@SuppressWarnings("unused")
class FileDownLoader {
	private static final String TAG = "FileDownLoader";

	/**
	 * Progress is reported every 10 reads of up to 4 KB each, so roughly every 40 KB at most.
	 */
	private final int MAX_TIMES = 10;// 每下载指定量回调
	/**
	 * Never reset to false, so after cancel any later download on the same instance stops at its
	 * first chunk.
	 */
	private boolean cancel = false;// 是否取消下载

	private InputStream is;
	private OutputStream os;
	private HttpURLConnection conn;
	private String localPath;

	public String getLocalPath() {
		return localPath;
	}

	public boolean downloadFile(String directory, String fileUrl, OnDownloadingListener lis, OnDownloadedLinstener... downLis) {
		try {
			System.out.println("fileUrl:" + fileUrl);
			URL url = new URL(fileUrl);
			Debugger.pringSimpleLog("connection opening------------", TAG);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(50000);
			Debugger.pringSimpleLog("downloadFile---conn.getResponseCode:" + conn.getResponseCode(), TAG);
			// Any status other than 200, redirects included, returns false without creating a file
			// or calling a listener.
			if (conn.getResponseCode() == 200) {
				is = conn.getInputStream();// 获取输入流
				String loc = Util.getFilePath(directory, fileUrl);// 文件本地保存路径
				Debugger.pringSimpleLog("downloadFile---filePath:" + loc, TAG);
				// createFile also returns true for an existing file, which FileOutputStream then
				// truncates.
				if (Util.createFile(loc)) {
					Debugger.pringSimpleLog("创建文件成功", TAG);
				} else {
					Debugger.pringSimpleLog("创建文件失败", TAG);
					return false;
				}

				localPath = loc;
				Debugger.pringSimpleLog("localPath:" + localPath, TAG);
				File file = new File(loc);
				os = new FileOutputStream(file);
				// This is -1 when the server sends no length, and it is passed to the listeners
				// unchanged.
				int length = conn.getContentLength();// 文件总长度
				byte[] bytes = new byte[1024 * 4];// 读取数据的数组，存储临时读到的数据
				int len = 0, totalLen = 0, readLen = 0;// 每次读到的数据，读到的总数据，读取次数-回调条件

				while ((len = is.read(bytes)) != -1) {// 读取数据
					if (cancel)// 取消下载
					{
						onCancel(file);
						return false;
					}

					readLen++;
					os.write(bytes, 0, len);// 写入
					totalLen += len;// 累加

					if (readLen >= MAX_TIMES)// 达到值进行回调
					{
						// A null lis throws here; the catch then deletes the file and the method
						// returns false.
						lis.onDownloading(totalLen, length);
						readLen = 0;
					}
				}

				// Example: 23 reads trigger callbacks after reads 10 and 20, and this call reports
				// the last 3; when the count is an exact multiple of 10, readLen is 0 and this is
				// skipped.
				if (readLen != 0 && readLen < MAX_TIMES)// 已结束，但未达到回调条件
				{
					lis.onDownloading(totalLen, length);
				}

				onDone();// 下载完毕

				if (downLis != null && downLis.length > 0)// 回调：参数二：文件总长度
				{
					// The second argument is the header length (-1 if unknown), not the number of
					// bytes written.
					downLis[0].onDownloaded(file.getPath(), length);
				}

				return true;
			}
		} catch (Exception e1) {
			e1.printStackTrace();
			onDone();// 下载完毕
			// The path is recomputed because localPath may not be set yet when the failure
			// happens.
			File file = new File(Util.getFilePath(directory, fileUrl));// 异常，删掉文件
			if (file.exists()) {
				file.delete();
			}
		}
		return false;
	}

	// 取消下载，关闭流及连接并删除文件
	private void onCancel(File f) {
		Debugger.pringSimpleLog("FileDownload cancelled!");
		onDone();
		f.delete();
	}

	// 关闭输入输出流及连接
	private void onDone() {
		// Called on success, cancel and failure; any exception here is ignored.
		try {
			is.close();
			os.flush();
			os.close();
			conn.disconnect();
		} catch (Exception e) {
		}
	}

	/**
	 * Takes effect before the next chunk is written, not at once.
	 */
	public void cancel() {
		cancel = true;
	}
}
