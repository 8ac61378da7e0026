// Stand-in for apkplug's cloud plug-in search: pages through the installed bundles (the stand-in cloud's whole catalogue).
package com.apkplug.CloudService.SearchApp;

import com.apkplug.CloudService.Bean.AppSearchBean;
import com.apkplug.CloudService.Model.AppModel;
import com.apkplug.CloudService.Model.AppQueryModel;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the installed bundles one page at a time: page 2 with pagenum 10 yields bundles 20 to 29,
 * and total counts every bundle.
 */
public class AppSearch {
	private final BundleContext context;

	public AppSearch(BundleContext context) {
		this.context = context;
	}

	public void search(AppSearchBean bean, AppSearchCallBack callback) {
		Bundle[] bundles = context != null ? context.getBundles() : new Bundle[0];
		List<AppModel> page = new ArrayList<AppModel>();
		int from = bean.getPage() * bean.getPagenum();
		for (int i = from; i < bundles.length && i < from + bean.getPagenum(); i++) {
			Bundle b = bundles[i];
			page.add(new AppModel(b.getName(), b.getName(), b.getName(), b.getVersion(), null));
		}
		callback.onSuccess(bundles.length, new AppQueryModel<AppModel>(page));
	}
}
