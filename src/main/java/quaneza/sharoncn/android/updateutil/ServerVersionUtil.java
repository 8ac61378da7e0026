/*
 * Fetches version info from a server URL off the main thread and hands the parsed VersionBean to a
 * listener. getServerVersionCode starts an ApplyTask through TaskUtil. doInBackground posts to the
 * URL, wraps a bare JSON array in a success result object and parses it. onPostExecute, on the
 * main thread, calls the listener only for a successful result.
 */
package quaneza.sharoncn.android.updateutil;

import android.os.AsyncTask;
import android.text.TextUtils;

import quaneza.sharoncn.android.updateutil.entity.ResultMessage;
import quaneza.sharoncn.android.updateutil.entity.VersionBean;
import quaneza.sharoncn.android.updateutil.interfaces.OnGetVersionComplatedListener;
import quaneza.sharoncn.android.updateutil.parsers.VersionBeanParser;

/**服务器版本信息获取工具*/
class ServerVersionUtil {

	// 获取服务器版本信息
	public static void getServerVersionCode(OnGetVersionComplatedListener lis, String url) {
		TaskUtil.start(new ApplyTask(lis), url);
	}

	// 访问任务类
	static class ApplyTask extends AsyncTask<String, String, ResultMessage<VersionBean>> {
		private OnGetVersionComplatedListener lis;

		public ApplyTask(OnGetVersionComplatedListener lis) {
			super();
			this.lis = lis;
		}

		@Override
		protected ResultMessage<VersionBean> doInBackground(String... params) {
			// A missing or empty URL returns null, so the listener is never called.
			if (params == null || params.length == 0 || TextUtils.isEmpty(params[0])) {
				return null;
			}

			String result = HttpUtil.applyByPost(params[0]);
			System.out.println("result:" + result);
			// A reply starting with "[" is a bare array that needs wrapping; any other reply,
			// HttpUtil's error JSON included, is parsed as it is.
			if (result.startsWith("[")) {
				result = buildResultMessage(result);
			}
			return new VersionBeanParser().parseResultMessage(result);
		}

		@Override
		protected void onPostExecute(ResultMessage<VersionBean> result) {
			// Failed or null results are dropped silently, so the listener hears only about
			// success.
			if (result != null && result.isSuccess() && lis != null) {
				lis.onGetVersionComplated(result.getObj());
			}
		}

	}

	//封装结果信息
	private static String buildResultMessage(String result) {
		// Example: "[{...}]" becomes {"success":true,"msg":...,"obj":[{...}]}; an empty input is
		// returned unchanged.
		String msg = result;

		if (!TextUtils.isEmpty(result)) {//获取的数据字符串不为空
			//组建msg
			StringBuffer sb = new StringBuffer();
			sb.append("{");
			sb.append("\"success\":true,");
			sb.append("\"msg\":" + "\"操作成功\",");

			sb.append("\"obj\":" + result);//obj
			sb.append("}");
			msg = sb.toString();
		}

		return msg;
	}

}
