/*
 * Static HTTP helper built on one shared Apache HttpClient, plus an Hprose RPC entry point.
 * getText, postForm and delete build a request, send it through execute and return the body as
 * UTF-8 text, turning an empty body or any exception into a fixed JSON error with success false
 * instead of throwing. execute carries cookies across calls through the public static cookieStore,
 * and invokeRpc opens a fresh RpcHttpClient per call with Basic authorization and returns its
 * result as text.
 */
package com.bm.remote;

import android.text.TextUtils;

import com.bm.util.Logger;
import com.bm.util.Util;

import hprose.client.HproseHttpClient;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;

public class HttpHelper {
    /**
     * Created once in the static block and shared by all requests and threads.
     */
    private static DefaultHttpClient client = null;
    /**
     * Public so callers can seed or replace the session cookies; execute copies it into the client
     * before each request and reads the client's store back after.
     */
    public static CookieStore cookieStore = null;

    static {
        HttpParams params = new BasicHttpParams();
        // Connection pool capped at 100 connections in total, under a thread-safe manager so
        // concurrent calls can share the client.
        ConnManagerParams.setMaxTotalConnections(params, 100);
        HttpProtocolParams.setVersion(params, HttpVersion.HTTP_1_1);
        SchemeRegistry schReg = new SchemeRegistry();
        // Plain sockets serve http on port 80 and the default SSL socket factory serves https on
        // 443.
        schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
        schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
        ClientConnectionManager conMgr = new ThreadSafeClientConnManager(params, schReg);
        client = new DefaultHttpClient(conMgr, params);
        // Connect and read timeouts are both 30000 ms, i.e. 30 seconds; a timeout surfaces as an
        // exception that the callers turn into the JSON error.
        client.getParams().setParameter("http.connection.timeout", 30000);
        client.getParams().setParameter("http.socket.timeout", 30000);
    }

    public HttpHelper() {
    }

    private static HttpUriRequest createGet(String url) {
        HttpUriRequest request = new HttpGet(url);
        return request;
    }

    /**
     * 创建Post请求
     *
     * @param url 请求地址
     * @return 请求对象
     */
    private static HttpUriRequest createPost(String url) {
        HttpUriRequest request = new HttpPost(url);
        return request;
    }

    private static HttpUriRequest createDelete(String url) {
        HttpUriRequest request = new HttpDelete(url);
        return request;
    }

    private static HttpResponse execute(HttpUriRequest request) throws ClientProtocolException, IOException {
        // Only a non-null store replaces the client's; reading the store back after the request
        // keeps cookies set by this response for the next call.
        if (null != cookieStore) {
            client.setCookieStore(cookieStore);
        }
        HttpResponse response = client.execute(request);
        cookieStore = client.getCookieStore();
        return response;
    }

    /**
     * Get请求
     *
     * @param url 请求地址
     * @return 响应文本
     */
    public static String getText(String url) {
        String responseText = null;
        try {
            HttpUriRequest request = createGet(url);
            // The status code is not inspected, so any status with a non-empty body is returned as
            // is.
            request.addHeader("Accept", "text/json");
            HttpResponse response = execute(request);
            responseText = EntityUtils.toString(response.getEntity(), "UTF-8");
            // An empty or null body is replaced by the error JSON, so callers never get null or an
            // empty string.
            if (TextUtils.isEmpty(responseText)) {
                responseText = buildJsonError("服务器连接错误，请稍候重试");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            responseText = buildJsonError("服务器连接错误，请稍候重试");
        }
        return responseText;
    }

    /**
     * Post请求
     *
     * @param sServerUrl 请求地址
     * @return 响应文本
     */
    public static String post(String sServerUrl, List<NameValuePair> params ) {
        // toArray runs here, outside postForm's try, so a null list throws to the caller instead
        // of yielding the error JSON.
        return postForm(sServerUrl, params.toArray(new NameValuePair[0]));
    }

    /**
     * Post请求
     *
     * @param sServerUrl 请求地址
     * @return 响应文本
     */
    public static String postForm(String sServerUrl, NameValuePair... params) {
        String responseText = null;
        try {
            HttpPost request = (HttpPost) createPost(sServerUrl);
            // Null or empty params send a POST without a body.
            if (params != null && params.length > 0) {
                List<NameValuePair> formParams = new ArrayList<NameValuePair>();
                for (NameValuePair p : params) {
                    formParams.add(p);
                }
                // The form entity is repeatable, so reading its content for the log below does not
                // consume the body that is sent.
                UrlEncodedFormEntity entity = new UrlEncodedFormEntity(formParams, "UTF-8");
                request.setEntity(entity);
                Logger.verbose(new String(Util.readBytes(request.getEntity().getContent()), "utf-8"));
            }
            Logger.verbose("request.toString:" + request.getURI().toURL().toString());
            HttpResponse response = execute(request);
            Logger.verbose("response status:" + response.getStatusLine().toString());
            responseText = EntityUtils.toString(response.getEntity(), "UTF-8");
            if (TextUtils.isEmpty(responseText)) {
                responseText = buildJsonError("服务器连接错误，请稍候重试");
            }

        } catch (Exception e) {
            Logger.verbose("Http Request Exception:" + e.getMessage());
            responseText = buildJsonError("服务器连接错误，请稍候重试");

        }
        Logger.verbose(responseText);
        return responseText;
    }

    /**
     * delete请求
     *
     * @param url 请求地址
     * @return 响应文本
     */
    public static String delete(String url) {
        String responseText = null;
        try {
            HttpUriRequest request = createDelete(url);
            // Same flow as getText, with a DELETE request.
            request.addHeader("Accept", "text/json");
            HttpResponse response = execute(request);
            responseText = EntityUtils.toString(response.getEntity(), "UTF-8");
            if (TextUtils.isEmpty(responseText)) {
                responseText = buildJsonError("服务器连接错误，请稍候重试");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            responseText = buildJsonError("服务器连接错误，请稍候重试");

        }
        return responseText;
    }


    /**
     * 调用Rpc远程服务
     *
     * @param serviceUrl 服务地址url
     * @param method     方法名
     * @param args       参数
     * @return return request result
     */
    public static String invokeRpc(String serviceUrl, String method, Object... args)
            throws IOException {

        // A new client per call, so no connection or header state carries over between RPC calls.
        HproseHttpClient httpClient = new RpcHttpClient();
        // Sends HTTP Basic authorization: a fixed user:password text, Base64-encoded, after the
        // word Basic.
        httpClient.setHeader("Authorization", "Basic " + Util.base64Encode("RPC_USER:RPC_PASSWORD"));
        httpClient.useService(serviceUrl);


        String response = "";

        Logger.verbose("request url:" + serviceUrl + "/" + method);
        Logger.verbose("参数列表:" + Util.toJson(args));
        try {

            // The result is appended to an empty string, so a null result comes back as the text
            // null.
            Object res = httpClient.invoke(method, args);
            response = response + res;
            httpClient.close();

        } catch (Exception e) {
            e.printStackTrace();
            // RPC failures use a different shape from buildJsonError: code, data and message
            // instead of attributes, obj and msg; the text is the one the callers test for.
            response = buildRpcError("服务器连接错误，请稍候重试");
        }

        Logger.verbose("response:" + response);

        return response;

    }

    /**
     * Builds {"attributes":null,"obj":null,"success":false,"msg":str} with str placed between the
     * quotes as given.
     */
    private static String buildJsonError(String str) {
        StringBuffer sb = new StringBuffer();
        sb.append("{\"attributes\":null,\"obj\":null,\"success\":false,");
        sb.append("\"msg\":\"" + str + "\"}");
        return sb.toString();
    }

    private static String buildRpcError(String str) {
        StringBuffer sb = new StringBuffer();
        sb.append("{\"code\":-1,\"data\":null,\"success\":false,");
        sb.append("\"message\":\"" + str + "\"}");
        return sb.toString();
    }
}
