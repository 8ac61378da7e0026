// Stands in for the app's server: hprose RPC, CRM form posts, uploads, files and the IM relay, on 127.0.0.1.
package babycare.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import hprose.io.HproseReader;
import hprose.io.HproseTags;
import hprose.io.HproseWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * One process serves every host the app names (the hosts file beside this class maps them to
 * 127.0.0.1): RPC on any path, CRM posts on crm.* or signed paths, multipart uploads, IM relay
 * under /im/, and GET of stored files.
 */
public class BabyCareServer {
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping()
			.setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create();
	private static final String RUNNING_KEY = "babycare.server.running";

	final Services services;
	private final HttpServer http;

	public BabyCareServer(int port) throws IOException {
		services = new Services(loadSeed());
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 50);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "babycare-server");
			t.setDaemon(true);
			return t;
		}));
	}

	public static void main(String[] args) throws IOException {
		int port = Integer.getInteger("babycare.server.port", 80);
		new BabyCareServer(port).http.start();
		log("listening on 127.0.0.1:" + port);
	}

	/**
	 * Starts the server once per JVM on 127.0.0.1:80; later calls return the same one. The server is
	 * kept in the system properties, because Robolectric loads this class again in each sandbox.
	 */
	public static BabyCareServer ensureStarted() throws IOException {
		synchronized (System.getProperties()) {
			Object started = System.getProperties().get(RUNNING_KEY);
			if (started == null) {
				BabyCareServer server = new BabyCareServer(80);
				server.http.start();
				System.getProperties().put(RUNNING_KEY, server);
				log("listening on 127.0.0.1:80");
				started = server;
			}
			return started instanceof BabyCareServer ? (BabyCareServer) started : null;
		}
	}

	/** The last SMS code sent to this phone by the server started with ensureStarted. */
	public static String lastSmsCode(String phone) {
		Object started = System.getProperties().get(RUNNING_KEY);
		try {
			return started == null ? null
					: (String) started.getClass().getMethod("smsCode", String.class).invoke(started, phone);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public String smsCode(String phone) {
		return services.smsCode(phone);
	}

	/** Publishes a release that the app's update check then gets (versionCode, name, apk file, notes). */
	public static void publishRelease(String versionCode, String versionName, String apk, String notes) {
		Map<String, Object> release = new LinkedHashMap<String, Object>();
		release.put("vc", versionCode);
		release.put("vn", versionName);
		release.put("url", apk);
		release.put("descr", notes);
		release.put("_type", "1");
		Object started = System.getProperties().get(RUNNING_KEY);
		try {
			started.getClass().getMethod("publish", Map.class).invoke(started, release);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}

	public void publish(Map<String, Object> release) {
		services.publishRelease(release);
	}

	static void log(String text) {
		System.out.println("[babycare-server] " + text);
	}

	private static Map<String, List<Map<String, Object>>> loadSeed() throws IOException {
		InputStream in = BabyCareServer.class.getResourceAsStream("seed.json");
		if (in == null) {
			throw new IOException("babycare/server/seed.json is not on the class path");
		}
		try (InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			return GSON.fromJson(reader, new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			String host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.startsWith("/im/") && !"GET".equals(ex.getRequestMethod()) || path.equals("/im/fetch")) {
				imRelay(ex, path, body);
			} else if ("GET".equals(ex.getRequestMethod())) {
				byte[] file = services.file(URLDecoder.decode(path, "UTF-8").substring(1));
				if (file == null) {
					reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					reply(ex, 200, "application/octet-stream", file);
				}
			} else if (path.equals("/apk/version")) {
				replyJson(ex, services.latestRelease());
			} else if (host.startsWith("crm.") || path.contains("/find_secret$")) {
				replyJson(ex, services.crm(path));
			} else if (type.startsWith("multipart/form-data")) {
				Map<String, String> fields = new HashMap<String, String>();
				List<Object[]> files = new ArrayList<Object[]>();
				parseMultipart(type, body, fields, files);
				replyJson(ex, services.upload(path, fields, files));
			} else {
				reply(ex, 200, "text/plain", rpc(path, body));
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Reads hprose calls ('C' name ['a' args] ['T'] ... 'z') and writes 'R' results or an 'E' error. */
	private byte[] rpc(String service, byte[] body) throws IOException {
		ByteArrayInputStream in = new ByteArrayInputStream(body);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		HproseReader reader = new HproseReader(in);
		HproseWriter writer = new HproseWriter(out);
		int tag = in.read();
		if (tag == HproseTags.TagEnd) {
			out.write(HproseTags.TagFunctions);
			writer.serialize(services.methods(service));
		}
		while (tag == HproseTags.TagCall) {
			String method = reader.readString();
			reader.reset();
			List<Object> args = new ArrayList<Object>();
			in.mark(1);
			tag = in.read();
			if (tag == HproseTags.TagList) {
				in.reset();
				args.addAll((List<?>) reader.unserialize());
				tag = in.read();
				// A 'T' after the argument list marks a by-reference call. This stub only steps
				// past it and never writes the 'A' section back. An hprose service answers such a
				// call with the result followed by 'A' and the arguments, so a client that reads
				// updated arguments gets none here.
				if (tag == HproseTags.TagTrue) {
					tag = in.read();
				}
			}
			Object result;
			try {
				result = services.call(service, method, args);
			} catch (Exception e) {
				out.reset();
				out.write(HproseTags.TagError);
				writer.reset();
				writer.writeString(e.getMessage() == null ? e.toString() : e.getMessage());
				break;
			}
			out.write(HproseTags.TagResult);
			writer.reset();
			writer.serialize(GSON.toJson(result));
		}
		out.write(HproseTags.TagEnd);
		return out.toByteArray();
	}

	private void imRelay(HttpExchange ex, String path, byte[] body) throws IOException {
		Map<String, String> query = new HashMap<String, String>();
		String raw = ex.getRequestURI().getRawQuery();
		if (path.equals("/im/callback")) {
			raw = raw + "&" + new String(body, StandardCharsets.UTF_8);
		}
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}
		Object result;
		if (path.equals("/im/send")) {
			Map<String, Object> message = GSON.fromJson(new String(body, StandardCharsets.UTF_8),
					new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
			result = services.imSend(message);
		} else if (path.equals("/im/fetch")) {
			String after = query.get("after");
			result = services.imFetch(query.get("account"), query.get("device"), query.containsKey("login"),
					after == null ? 0 : Long.parseLong(after));
		} else if (path.equals("/im/file")) {
			result = services.imFile(query.get("name"), body);
		} else if (path.equals("/im/callback")) {
			result = services.imCallback(query);
		} else {
			reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			return;
		}
		replyJson(ex, result);
	}

	/** Splits a multipart/form-data body into text fields and files (field, file name, bytes). */
	static void parseMultipart(String contentType, byte[] body, Map<String, String> fields, List<Object[]> files) {
		String boundary = contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
		byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int start = indexOf(body, delimiter, 0);
		while (start >= 0) {
			int partStart = start + delimiter.length + 2;
			int next = indexOf(body, delimiter, partStart);
			if (next < 0) {
				break;
			}
			int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), partStart);
			String headers = new String(body, partStart, headerEnd - partStart, StandardCharsets.UTF_8);
			byte[] content = java.util.Arrays.copyOfRange(body, headerEnd + 4, next - 2);
			String name = headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1");
			if (headers.contains("filename=\"")) {
				files.add(new Object[] { name, headers.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1"), content });
			} else {
				fields.put(name, new String(content, StandardCharsets.UTF_8));
			}
			start = next;
		}
	}

	private static int indexOf(byte[] data, byte[] pattern, int from) {
		outer:
		for (int i = from; i <= data.length - pattern.length; i++) {
			for (int j = 0; j < pattern.length; j++) {
				if (data[i + j] != pattern[j]) {
					continue outer;
				}
			}
			return i;
		}
		return -1;
	}

	private static void replyJson(HttpExchange ex, Object result) throws IOException {
		reply(ex, 200, "application/json; charset=utf-8", GSON.toJson(result).getBytes(StandardCharsets.UTF_8));
	}

	private static void reply(HttpExchange ex, int status, String type, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}
}
