/*
 * Starts an AsyncTask with its own new single-thread executor from API 11 on, so it does not wait
 * behind other tasks in the shared serial queue; older versions use execute.
 */
package quaneza.sharoncn.android.updateutil;

import android.annotation.SuppressLint;
import android.os.AsyncTask;
import android.os.Build;

import java.util.concurrent.Executors;

/**AsyncTask工具类*/
class TaskUtil {

	@SuppressLint("NewApi")
	public static <T> void start(AsyncTask<T, ?, ?> task, T... params) {
		if (Build.VERSION.SDK_INT >= 11) {
			task.executeOnExecutor(Executors.newSingleThreadExecutor(), params);
		} else {
			task.execute(params);
		}
	}

}
