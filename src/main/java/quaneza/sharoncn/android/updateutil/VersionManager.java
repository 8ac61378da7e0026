/*
 * Drives an app update check and install. initVersion asks ServerVersionUtil for the server's
 * version list, with this object as the callback. onGetVersionComplated then compares the first
 * entry with the installed version read through VersionUtil and hands a CompareBean to the
 * compared listener. update downloads the APK on a background ApplyTask and then opens the system
 * installer. The three config strings are annotated so AutoWireSupport can fill them from
 * updateconfig.json, and the setters can replace them. serverUrl and apkUrlBase are read at call
 * time, so set them before calling initVersion or update.
 */
package quaneza.sharoncn.android.updateutil;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.List;

import quaneza.sharoncn.android.updateutil.annotations.AutoWire;
import quaneza.sharoncn.android.updateutil.entity.CompareBean;
import quaneza.sharoncn.android.updateutil.entity.VersionBean;
import quaneza.sharoncn.android.updateutil.interfaces.OnDownloadedLinstener;
import quaneza.sharoncn.android.updateutil.interfaces.OnDownloadingListener;
import quaneza.sharoncn.android.updateutil.interfaces.OnGetVersionComplatedListener;
import quaneza.sharoncn.android.updateutil.interfaces.OnVersionComparedListener;

public class VersionManager extends AutoWireSupport implements OnGetVersionComplatedListener{

	@AutoWire(field = "apkUrlBase", location = "updateconfig.json")
	protected String apkUrlBase;
	@AutoWire(field = "serverUrl", location = "updateconfig.json")
	protected String serverUrl;
	@AutoWire(field = "pkgName", location = "updateconfig.json")
	protected String pkgName;

	private OnVersionComparedListener listener;
	private OnDownloadedLinstener downloadedListener;
	private OnDownloadingListener downloadingListener;
	private Context mContext;
	private VersionUtil vUtil;

	public VersionManager(Context context) {
		super(context);
		mContext = context;
		// VersionUtil is a shared singleton whose package name is static. This call sets it to
		// whatever pkgName holds now, and a later setPkgName does not reach it.
		vUtil = VersionUtil.getInstance(mContext, pkgName);
	}

	public void initVersion() {
		ServerVersionUtil.getServerVersionCode(this, serverUrl);
	}

	public void setPkgName(String pkgName) {
		this.pkgName = pkgName;
	}

	public void setServerUrl(String serverUrl) {
		this.serverUrl = serverUrl;
	}

	public void setApkUrlBase(String apkUrlBase) {
		this.apkUrlBase = apkUrlBase;
	}

	public void setOnVersionComparedListener(OnVersionComparedListener listener) {
		this.listener = listener;
	}

	public void setDownloadingListener(OnDownloadingListener downloadingListener) {
		this.downloadingListener = downloadingListener;
	}

	@Override
	public void onGetVersionComplated(List<VersionBean> beans) {
		// An empty or missing list ends here silently, so the compared listener is not called.
		if (null == beans || beans.size() <= 0)
			return;
		Debugger.pringSimpleLog("获取Beans数量:" + beans.size());
		// Only the first bean is compared, and any others are ignored.
		VersionBean _tmpBean = beans.get(0);
		CompareBean cBean = new CompareBean(_tmpBean);
		cBean.setVersionCodeNow(vUtil.getVerCode());
		cBean.setVersionNameNow(vUtil.getVerName());
		// If vc is not a number, parseInt throws and the trace is printed. needUpdate then stays
		// false, but the listener still gets the bean.
		try {
			cBean.setNeedUpdate(vUtil.needUpdate(Integer.parseInt(_tmpBean.getVc())));
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (null != listener) {
			listener.onVersionCompared(cBean);
		}
	}

	public void update(CompareBean vBean) {
		FileDownLoader d = new FileDownLoader();
		// The task params are ordered local path first, URL second. The bean's url is appended to
		// apkUrlBase by plain concatenation, with no separator added.
		TaskUtil.start(new ApplyTask(d), new String[] { Global.APK_PATH, apkUrlBase + vBean.getUrl() });
	}

	public void setOnDownloadedListener(OnDownloadedLinstener listener) {
		this.downloadedListener = listener;
	}

	/**
	 * Runs the download off the main thread and serves as both download listeners for
	 * FileDownLoader. It relays progress to the UI thread and keeps the finished file's path and
	 * size for onPostExecute.
	 */
	class ApplyTask extends AsyncTask<String, Integer, Boolean> implements OnDownloadedLinstener, OnDownloadingListener {

		private FileDownLoader d;
		private String path;
		private long size;

		public ApplyTask(FileDownLoader d) {
			this.d = d;
		}

		@Override
		protected Boolean doInBackground(String... params) {
			System.out.println("开始下载文件");
			// Missing params or an empty local path end the task with a null result.
			if (null == params || params.length < 2)
				return null;
			if (TextUtils.isEmpty(params[0]))
				return null;
			String apkUrl = params[1];
			String localFilePath = params[0];
			return d.downloadFile(localFilePath, apkUrl, this, this);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			// On success the outer downloaded listener is told first, and then vUtil opens the
			// installer with the path that onDownloaded recorded.
			if (result) {
				System.out.println("下载完成:" + path + "  size:" + size);
				if (null != downloadedListener) {
					downloadedListener.onDownloaded(path, size);
				}
				vUtil.update(path);
			}
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			if (null != downloadingListener) {
				downloadingListener.onDownloading(values[0], values[1]);
			}
		}

		@Override
		public void onDownloading(int count, int total) {
			// publishProgress hands the pair to onProgressUpdate on the main thread, where
			// values[0] is count and values[1] is total.
			publishProgress(count, total);
		}

		@Override
		public void onDownloaded(String path, long size) {
			// These values are stored for onPostExecute rather than forwarded, so the outer
			// listener hears of completion only after doInBackground returns.
			this.path = path;
			this.size = size;
		}

	}

}
