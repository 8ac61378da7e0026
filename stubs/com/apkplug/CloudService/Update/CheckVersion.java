// Stand-in for apkplug's cloud update check: a plug-in has an update when the installed set (the stand-in cloud's catalogue) holds a newer version of it.
package com.apkplug.CloudService.Update;

import com.apkplug.CloudService.Bean.UpdateAppBean;
import com.apkplug.CloudService.Bean.UpdateAppInfo;
import com.apkplug.CloudService.Model.AppModel;
import com.apkplug.CloudService.Model.AppQueryModel;

import org.apkplug.Bundle.InstallBundler;
import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import java.util.ArrayList;
import java.util.List;

public class CheckVersion {
	private final BundleContext context;

	public CheckVersion(BundleContext context) {
		this.context = context;
	}

	public void checkupdate(UpdateAppBean bean, VersionCallBack callback) {
		List<AppModel> newer = new ArrayList<AppModel>();
		if (context != null && bean.getApps() != null) {
			for (UpdateAppInfo app : bean.getApps()) {
				for (Bundle b : context.getBundles()) {
					if (b.getName().equals(app.getBundlename()) && app.getBundlevarsion() != null
							&& InstallBundler.compareVersions(b.getVersion(), app.getBundlevarsion()) > 0) {
						newer.add(new AppModel(b.getName(), b.getName(), b.getName(), b.getVersion(), null));
					}
				}
			}
		}
		callback.onSuccess(newer.size(), new AppQueryModel<AppModel>(newer));
	}
}
