/*
 * Reads the installed version of a named package and starts the system installer for a downloaded
 * APK. It works through one shared instance whose context and package name are static.
 */
package quaneza.sharoncn.android.updateutil;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class VersionUtil {

	private static Context mContext;
	private static String mPkgName;
	private static final String TAG = "VersionUtil";
	private static final VersionUtil INSTANCE = new VersionUtil();

	private VersionUtil() {

	}

	/**
	 * The first non-null context is kept for the process, but the package name is replaced on
	 * every call. The last caller's name therefore applies to all users.
	 */
	public static VersionUtil getInstance(Context context, String pkgName) {
		if (null == mContext) {
			mContext = context;
		}
		mPkgName = pkgName;
		return INSTANCE;
	}

	public int getVerCode() {
		// Returns -1 when the package is not installed, so needUpdate then treats any server code
		// of 0 or more as newer.
		int verCode = -1;
		try {
			verCode = mContext.getPackageManager().getPackageInfo(mPkgName, 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		return verCode;
	}

	public String getVerName() {
		String verName = "";
		try {
			verName = mContext.getPackageManager().getPackageInfo(mPkgName, 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			Log.e(TAG, e.getMessage());
		}
		return verName;
	}

	public String getApplicationName() {
		String applicationName = "";
		applicationName = mContext.getApplicationInfo().loadLabel(mContext.getPackageManager()).toString();
		return applicationName;
	}

	/**
	 * The comparison is strictly greater: server 12 against installed 12 gives false, and against
	 * installed 11 gives true.
	 */
	public boolean needUpdate(int serverVC) {
		return serverVC > getVerCode();
	}

	public void update(String filePath) {
		Intent i = new Intent(Intent.ACTION_VIEW);
		// NEW_TASK is required because the stored context need not be an Activity.
		i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.fromFile(new File(filePath)), "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
}
