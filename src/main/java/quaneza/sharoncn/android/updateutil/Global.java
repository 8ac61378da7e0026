/*
 * Shared constants: two error-message strings and a download directory under the external storage
 * root, computed once when the class loads.
 */
package quaneza.sharoncn.android.updateutil;

import android.os.Environment;

/**常量类*/
public class Global {
	public static final String SERVER_INTERNAL_ERR = "服务器内部错误";
	public static final String MESSAGE_ERR = "网络错误";

	public static String SD_CARD = Environment.getExternalStorageDirectory().getPath();
	public static String APK_PATH = SD_CARD + "/download";//app存放目录
}
