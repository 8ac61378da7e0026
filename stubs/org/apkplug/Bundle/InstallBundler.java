// Stand-in for apkplug's bundle installer: installs bundle files from the app's assets or from a path.
package org.apkplug.Bundle;

import android.content.Context;

import org.osgi.framework.Bundle;
import org.osgi.framework.BundleContext;
import org.osgi.framework.BundleException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class InstallBundler {
	private static Context appContext;
	private final BundleContext context;

	public InstallBundler(BundleContext context) {
		this.context = context;
	}

	/** Called by the framework's start, so assets can be read. */
	public static void setAppContext(Context context) {
		appContext = context;
	}

	/**
	 * Installs the asset as a bundle of the given version (the manifest's Bundle-Version wins),
	 * unless a bundle of that name as new or newer is installed, then starts it when start is true.
	 */
	public void installForAssets(String assetName, String version, Boolean start, InstallCallback callback) {
		try (InputStream in = appContext.getAssets().open(assetName)) {
			install(assetName, in, version, true, Boolean.TRUE.equals(start), callback);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			report(callback, InstallCallback.FAILED, null);
		}
	}

	public void installBundleFile(InstallInfo info, InstallCallback callback) {
		try (InputStream in = new FileInputStream(info.getApkFilePath())) {
			install(info.getApkFilePath(), in, null, info.isCheckVersion, false, callback);
		} catch (IOException | RuntimeException e) {
			e.printStackTrace();
			report(callback, InstallCallback.FAILED, null);
		}
	}

	private void install(String location, InputStream in, String version, boolean checkVersion, boolean start, InstallCallback callback) {
		Bundle bundle;
		try {
			bundle = context.installBundle(location, in, version);
		} catch (BundleException e) {
			e.printStackTrace();
			report(callback, InstallCallback.FAILED, null);
			return;
		}
		for (Bundle old : context.getBundles()) {
			if (old != bundle && old.getName().equals(bundle.getName())) {
				if (checkVersion && compareVersions(bundle.getVersion(), old.getVersion()) <= 0) {
					context.uninstall(bundle);
					report(callback, InstallCallback.NOT_NEWER, old);
					return;
				}
				context.uninstall(old);
			}
		}
		if (start) {
			try {
				bundle.start();
			} catch (BundleException e) {
				e.printStackTrace();
			}
		}
		report(callback, InstallCallback.INSTALLED, bundle);
	}

	private static void report(InstallCallback callback, int status, Bundle bundle) {
		if (callback != null) {
			callback.callback(status, bundle);
		}
	}

	/** Compares dot-separated versions part by part, numbers as numbers ("1.10" is after "1.9"). */
	public static int compareVersions(String a, String b) {
		String[] x = a.split("\\."), y = b.split("\\.");
		for (int i = 0; i < Math.max(x.length, y.length); i++) {
			String p = i < x.length ? x[i] : "0", q = i < y.length ? y[i] : "0";
			int c;
			try {
				c = Long.compare(Long.parseLong(p), Long.parseLong(q));
			} catch (NumberFormatException e) {
				c = p.compareTo(q);
			}
			if (c != 0) {
				return c;
			}
		}
		return 0;
	}
}
