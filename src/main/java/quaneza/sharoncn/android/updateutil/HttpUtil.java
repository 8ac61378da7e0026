/*
 * Wraps Apache HttpClient for simple GET and POST calls that return the response body as a string.
 * Every call builds a new DefaultHttpClient. Only applyByPost keeps cookies between calls: it
 * saves the client's cookie store in a static field and hands it to the next client, and it is
 * synchronized so these calls run one at a time. Failures come back as strings, not exceptions:
 * applyByGet returns a plain message, while applyByPost returns a JSON error object shaped like a
 * server result.
 */
package quaneza.sharoncn.android.updateutil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**接口访问工具类*/
class HttpUtil {

	/**
	 * Shared by every applyByPost call; null until the first successful one, then replaced after
	 * each success.
	 */
	private static CookieStore cookieStore;

	@SuppressWarnings("unused")
	public static HttpGet getHttpGet(String url) {
		HttpGet httpGet = new HttpGet(url);
		return httpGet;

	}

	public static HttpPost getHttpPost(String url) {
		HttpPost httpPost = new HttpPost(url);
		return httpPost;

	}

	@SuppressWarnings("unused")
	public static HttpResponse getHttpResponse(HttpGet httpGet) throws ClientProtocolException, IOException {
		HttpResponse httpResponse = null;
		HttpClient httpClient = new DefaultHttpClient();

		httpResponse = httpClient.execute(httpGet);

		return httpResponse;

	}

	public static HttpResponse getHttpResponse(HttpPost httpPost) throws ClientProtocolException, IOException {
		HttpResponse httpResponse = null;
		HttpClient httpClient = new DefaultHttpClient();
		httpResponse = httpClient.execute(httpPost);
		return httpResponse;
	}

	/**
	 * 以get方式通过url访问接口
	 * @param url 接口地址
	 * @return 结果字符串
	 */
	public static String applyByGet(String url) {
		String result = null;
		try {
			HttpClient client = new DefaultHttpClient();
			HttpGet httpGet = HttpUtil.getHttpGet(url);
			Debugger.pringSimpleLog("url:" + url);
			// Asks for JSON; UTF-8 is used only when the response names no charset.
			httpGet.addHeader("Accept", "text/json");
			// The status code is not checked, so the body of an error reply is returned as the
			// result.
			HttpEntity entity = client.execute(httpGet).getEntity();
			result = EntityUtils.toString(entity, "UTF-8");
			if (result == null) {
				result = null;
			}
			if (result == null) {
				result = Global.MESSAGE_ERR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = Global.MESSAGE_ERR;
		}
		return result;
	}

	/**
	 * 以post方式通过url访问接口
	 * @param url 接口路径
	 * @param parameter 访问参数
	 * @return 结果字符串
	 */
	public static synchronized String applyByPost(String url, NameValuePair... parameter) {
		// Only IOException is caught below; runtime exceptions reach the caller.
		String s = "";
		try {
			DefaultHttpClient defaultHttpClient = new DefaultHttpClient();// 创建httpclient对象

			// Raw parameter names in milliseconds: 10 s to connect, 8 s between data packets.
			defaultHttpClient.getParams().setParameter("http.connection.timeout", 10000);// 连接超时时间
			defaultHttpClient.getParams().setParameter("http.socket.timeout", 8000);// 访问数据超时时间
			if (cookieStore != null) {
				defaultHttpClient.setCookieStore(cookieStore);
			}
			HttpPost httpPost = HttpUtil.getHttpPost(url);
			Debugger.pringSimpleLog("url:" + url);
			// With no parameters the POST is sent without a body.
			if (parameter != null && parameter.length > 0) {
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				for (NameValuePair p : parameter) {
					nameValuePairs.add(p);
				}
				httpPost.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));// 设置参数实体
			}
			HttpResponse httpResponse = defaultHttpClient.execute(httpPost);// 获取响应

			Debugger.pringSimpleLog("response:" + httpResponse.getStatusLine());
			HttpEntity entity = httpResponse.getEntity();
			s = EntityUtils.toString(entity, HTTP.UTF_8);
			// Saved only after success, so the next call sends cookies set by this response, and a
			// failed call keeps the previous store.
			cookieStore = defaultHttpClient.getCookieStore();
		} catch (IOException e) {
			e.printStackTrace();
			s = getErrMsg(Global.MESSAGE_ERR);
		}
		return s;
	}

	// 获取错误信息
	private static String getErrMsg(String msg) {
		StringBuffer sb = new StringBuffer();
		sb.append("{");
		sb.append("\"attributes\":null,");
		sb.append("\"obj\":null,");
		sb.append("\"success\":false,");
		sb.append("\"msg\":" + "\"" + msg + "\"");
		sb.append("}");
		return sb.toString();
	}

}
