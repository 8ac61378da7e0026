/*
 * Builds the signature for calls to the cloud call service and posts the two-way callback request
 * with it. encode is the signing primitive. encodeCallRequest signs a timestamp with the sub
 * account and token, puts sid, timestamp and signature in the query string, and sends the call
 * details as form fields.
 */
package com.bm.remote;

import com.bm.util.Md5Utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Signs and sends requests to the cloud call service with a sub account and its token. The reply
 * is the service's JSON, whose statusCode is 0 on success.
 */
public class Encoder {
	private static final String CALLBACK_URL = "http://openrpc.babycare.example/im/callback";

	/**
	 * 签名: MD5(key + data), upper case
	 */
	public String encode(String key, String data) {
		// Locale.US keeps the hex upper-casing the same whatever the device locale is.
		return Md5Utils.md5Hex(key + data).toUpperCase(Locale.US);
	}

	/**
	 * 双向回拨: the service calls from, then connects to to; each side sees the other's serial
	 * number. Null values are not sent.
	 */
	public String encodeCallRequest(String subAccountSid, String subToken, String from, String to,
			String customerSerNum, String fromSerNum, String promptTone, String userData,
			String maxCallTime, String hangupCdrUrl) {
		// The timestamp has 14 digits in the device's default time zone, and the same value goes
		// into both the query string and the signature.
		String timestamp = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
		// The signature is encode(sid + token, timestamp), which is MD5(sid + token + timestamp)
		// in upper case; for a sid S and token T it is MD5 of "ST" followed by the timestamp.
		String url = CALLBACK_URL + "?sid=" + subAccountSid + "&timestamp=" + timestamp + "&sig="
				+ encode(subAccountSid + subToken, timestamp);
		String[] names = { "from", "to", "customerSerNum", "fromSerNum", "promptTone", "userData",
				"maxCallTime", "hangupCdrUrl" };
		String[] values = { from, to, customerSerNum, fromSerNum, promptTone, userData, maxCallTime,
				hangupCdrUrl };
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// names and values are paired by index, so both arrays must stay in the same order; a null
		// value drops its field entirely rather than sending it empty.
		for (int i = 0; i < names.length; i++) {
			if (values[i] != null) {
				params.add(new BasicNameValuePair(names[i], values[i]));
			}
		}
		return HttpHelper.post(url, params);
	}
}
