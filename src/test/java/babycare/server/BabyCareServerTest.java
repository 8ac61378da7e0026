package babycare.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hprose.client.HproseHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Calls the server stand-in the way HttpHelper.invokeRpc does, through the app's host names. */
public class BabyCareServerTest {
	@BeforeClass
	public static void start() throws Exception {
		BabyCareServer.ensureStarted();
	}

	private static JsonObject rpc(String service, String method, Object... args) throws Exception {
		HproseHttpClient client = new HproseHttpClient();
		client.setHeader("Authorization", "Basic UlBDX1VTRVI6UlBDX1BBU1NXT1JE");
		client.useService("http://openrpc.babycare.example" + service);
		return JsonParser.parseString("" + client.invoke(method, args)).getAsJsonObject();
	}

	private static JsonObject first(JsonObject reply) {
		return reply.getAsJsonArray("data").get(0).getAsJsonObject();
	}

	private static Map<String, Object> map(String... pairs) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < pairs.length; i += 2) {
			map.put(pairs[i], pairs[i + 1]);
		}
		return map;
	}

	@Test
	public void registerLoginAndProfile() throws Exception {
		assertEquals(601, rpc("/app/account", "login", "13800000000", "123456", 0).get("code").getAsInt());
		assertEquals(603, rpc("/app/account", "login", "13800000000", "wrong", 0).get("code").getAsInt());
		assertEquals(604, rpc("/app/account", "login", "13911112222", "pw1234", 0).get("code").getAsInt());

		assertEquals(601, rpc("/app/account", "checkUnique", "13911112222", 0).get("code").getAsInt());
		rpc("/default/commumication", "newsendSMS", "13911112222", new String[] { "4321", "2" }, "13911112222", "zmmm_phone");
		assertEquals("4321", BabyCareServer.lastSmsCode("13911112222"));
		JsonObject registered = rpc("/app/composition", "registerAccont", "13911112222",
				map("u_mobile", "13911112222", "u_password", "pw1234", "u_class", "0"), map("u_realname", "新妈妈"));
		String uid = first(registered).get("u_id").getAsString();
		assertEquals(201, rpc("/app/account", "checkUnique", "13911112222", 0).get("code").getAsInt());

		JsonObject user = first(rpc("/app/account", "login", "13911112222", "pw1234", 0));
		assertEquals(uid, user.get("u_id").getAsString());
		assertTrue(user.get("redis_session_id").getAsString().length() > 0);
		assertTrue(!user.has("u_password"));

		assertEquals(601, rpc("/app/accountinfo", "accountInfoUpdate", uid, map("u_realname", "小雨", "u_paypoints", "99999"),
				map("u_id", uid)).get("code").getAsInt());
		JsonObject read = first(rpc("/app/accountinfo", "accountInfoGet", uid, map("u_id", uid)));
		assertEquals("小雨", read.get("u_realname").getAsString());
		assertEquals("0", read.get("u_paypoints").getAsString());
	}
}
