// Part of the cloud IM SDK stand-in (com.yuntongxun.ecsdk): the HTTP client of the server stand-in's /im message relay.
package com.yuntongxun.ecsdk;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yuntongxun.ecsdk.im.ECFileMessageBody;
import com.yuntongxun.ecsdk.im.ECImageMessageBody;
import com.yuntongxun.ecsdk.im.ECTextMessageBody;
import com.yuntongxun.ecsdk.im.ECVoiceMessageBody;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * POST /im/send (a message as JSON), GET /im/fetch?account=&device=&after=[&login=1] (the messages
 * with a larger seq addressed to the account; login makes the device the account's one, and a fetch
 * from a device that is no longer it is refused with SdkErrorCode.SDK_KICKED_OFF) and
 * POST /im/file?name= (raw bytes, answers the file's URL). Code 601 is success.
 */
final class Relay {
	static final String BASE = "http://openrpc.babycare.example";
	private static final int OK = 601;

	/** The relay ended this device's session: the account logged in on another device. */
	static final class KickedOff extends IOException {
		KickedOff(String message) {
			super(message);
		}
	}

	private Relay() {
	}

	/** Uploads a file body's local file first, so the message carries its URL. */
	static void send(ECMessage msg, ECChatManager.OnProgressNotifyListener progress) throws IOException {
		JsonObject o = new JsonObject();
		o.addProperty("from", msg.getForm());
		o.addProperty("to", msg.getTo());
		o.addProperty("type", msg.getType().name());
		o.addProperty("userData", msg.getUserData());
		o.addProperty("msgId", msg.getMsgId());
		o.addProperty("time", msg.getMsgTime());
		ECMessageBody body = msg.getBody();
		if (body instanceof ECFileMessageBody) {
			ECFileMessageBody file = (ECFileMessageBody) body;
			if (file.getRemoteUrl() == null) {
				file.setRemoteUrl(upload(new File(file.getLocalUrl()), file.getFileName(), msg.getMsgId(), progress));
			}
			o.addProperty("url", file.getRemoteUrl());
			o.addProperty("fileName", file.getFileName());
		} else if (body != null) {
			o.addProperty("text", body.toString());
		}
		HttpURLConnection c = open(BASE + "/im/send", "POST");
		c.setRequestProperty("Content-Type", "application/json; charset=utf-8");
		write(c, new java.io.ByteArrayInputStream(o.toString().getBytes(StandardCharsets.UTF_8)), null, null, 0);
		answer(c);
	}

	/** Adds the waiting messages to out; returns the largest seq seen (after when there is none). */
	static long fetch(String account, String device, boolean login, long after, List<ECMessage> out) throws IOException {
		HttpURLConnection c = open(BASE + "/im/fetch?account=" + URLEncoder.encode(account, "UTF-8")
				+ "&device=" + URLEncoder.encode(device, "UTF-8") + "&after=" + after + (login ? "&login=1" : ""), "GET");
		JsonElement data = answer(c).get("data");
		// Starts at after, so an empty or missing data array returns after unchanged and the
		// caller's next fetch asks from the same point.
		long last = after;
		if (data instanceof JsonArray) {
			for (JsonElement e : (JsonArray) data) {
				JsonObject m = e.getAsJsonObject();
				out.add(toMessage(m));
				last = Math.max(last, m.get("seq").getAsLong());
			}
		}
		return last;
	}

	static void download(String url, File dest, String msgId, ECChatManager.OnProgressNotifyListener progress) throws IOException {
		HttpURLConnection c = open(resolve(url), "GET");
		if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + c.getResponseCode() + " " + url);
		}
		File dir = dest.getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(dest)) {
			copy(in, out, msgId, progress, c.getContentLength());
		}
	}

	private static String upload(File file, String name, String msgId, ECChatManager.OnProgressNotifyListener progress) throws IOException {
		HttpURLConnection c = open(BASE + "/im/file?name=" + URLEncoder.encode(name != null ? name : file.getName(), "UTF-8"), "POST");
		c.setRequestProperty("Content-Type", "application/octet-stream");
		c.setFixedLengthStreamingMode(file.length());
		try (InputStream in = new FileInputStream(file)) {
			write(c, in, msgId, progress, (int) file.length());
		}
		return answer(c).get("url").getAsString();
	}

	private static ECMessage toMessage(JsonObject m) {
		ECMessage.Type type = ECMessage.Type.valueOf(text(m, "type"));
		ECMessage msg = ECMessage.createECMessage(type);
		msg.setMsgId(text(m, "msgId"));
		msg.setForm(text(m, "from"));
		msg.setTo(text(m, "to"));
		msg.setSessionId(msg.getForm());
		msg.setUserData(text(m, "userData"));
		msg.setMsgTime(m.has("time") ? m.get("time").getAsLong() : System.currentTimeMillis());
		msg.setDirection(ECMessage.Direction.RECEIVE);
		msg.setMsgStatus(ECMessage.MessageStatus.RECEIVE);
		String fileName = text(m, "fileName");
		ECFileMessageBody file = null;
		switch (type) {
			case IMAGE:
				// String.valueOf turns a missing fileName into the text "null", so the File
				// constructor never gets null; the local path is cleared below anyway.
				file = new ECImageMessageBody(new File(String.valueOf(fileName)));
				break;
			case VOICE:
				file = new ECVoiceMessageBody(new File(String.valueOf(fileName)), 0);
				break;
			case VIDEO:
			case FILE:
				file = new ECFileMessageBody();
				break;
			default:
				msg.setBody(new ECTextMessageBody(text(m, "text")));
				break;
		}
		if (file != null) {
			file.setFileName(fileName);
			file.setLocalUrl(null);
			file.setRemoteUrl(resolve(text(m, "url")));
			msg.setBody(file);
		}
		return msg;
	}

	private static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}

	private static String resolve(String url) {
		// Only paths starting with "/" get BASE put in front; absolute URLs and null pass through
		// unchanged.
		return url != null && url.startsWith("/") ? BASE + url : url;
	}

	private static HttpURLConnection open(String url, String method) throws IOException {
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		c.setRequestMethod(method);
		c.setConnectTimeout(10000);
		c.setReadTimeout(30000);
		return c;
	}

	private static void write(HttpURLConnection c, InputStream in, String msgId, ECChatManager.OnProgressNotifyListener progress, int total) throws IOException {
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			copy(in, out, msgId, progress, total);
		}
	}

	private static JsonObject answer(HttpURLConnection c) throws IOException {
		if (c.getResponseCode() != HttpURLConnection.HTTP_OK) {
			throw new IOException("HTTP " + c.getResponseCode() + " " + c.getURL());
		}
		try (InputStream in = c.getInputStream()) {
			JsonObject o = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
			// The kick-off code is checked before the success check, so callers get KickedOff
			// instead of a plain refusal and can tell the two apart.
			if (o.has("code") && o.get("code").getAsInt() == SdkErrorCode.SDK_KICKED_OFF) {
				throw new KickedOff(o.get("message").getAsString());
			}
			if (!o.has("code") || o.get("code").getAsInt() != OK) {
				throw new IOException("relay refused: " + o);
			}
			return o;
		}
	}

	private static void copy(InputStream in, OutputStream out, String msgId, ECChatManager.OnProgressNotifyListener progress, int total) throws IOException {
		byte[] buf = new byte[16384];
		int done = 0;
		for (int n; (n = in.read(buf)) > 0; ) {
			out.write(buf, 0, n);
			done += n;
			if (progress != null) {
				// Copied into a final local because the lambda runs later on the main looper,
				// after done has moved on.
				final int sent = done;
				ECDevice.runOnMain(() -> progress.onProgress(msgId, total, sent));
			}
		}
	}
}
