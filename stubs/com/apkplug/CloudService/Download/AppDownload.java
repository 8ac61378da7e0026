// Stand-in for apkplug's cloud plug-in download: copies the offered version's file out of the installed set (the stand-in cloud's catalogue).
package com.apkplug.CloudService.Download;

import android.content.Context;

import com.apkplug.CloudService.Model.AppModel;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class AppDownload {
	private final BundleContext context;

	public AppDownload(BundleContext context) {
		this.context = context;
	}

	/** The file goes to the cache folder's "apkplug"; an unknown plug-in or version fails with 404. */
	public void download(AppModel app, Context ctx, AppDownloadCallBack callback) throws IOException {
		Bundle found = null;
		if (context != null) {
			for (Bundle b : context.getBundles()) {
				if (b.getName().equals(app.getBundlename()) && b.getVersion().equals(app.getBundlevarsion())) {
					found = b;
				}
			}
		}
		if (found == null) {
			callback.onFailure(404, "没有可下载的插件:" + app);
			return;
		}
		File source = new File(found.getLocation());
		File dir = new File(ctx.getCacheDir(), "apkplug");
		dir.mkdirs();
		File target = new File(dir, source.getName());
		int max = (int) source.length();
		int done = 0;
		try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
			byte[] buf = new byte[16384];
			for (int n; (n = in.read(buf)) > 0; ) {
				out.write(buf, 0, n);
				done += n;
				callback.onProgress(done, max, source.getName());
			}
		}
		callback.onDownLoadSuccess(200, target.getPath());
	}
}
