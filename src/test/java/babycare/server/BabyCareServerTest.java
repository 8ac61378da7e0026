package babycare.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import hprose.client.HproseHttpClient;

import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;

/** Calls the server stand-in the way HttpHelper.invokeRpc does, through the app's host names. */
public class BabyCareServerTest {
	private static final String DEMO_ID = "u0000000000000000000000000001";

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

	@Test
	public void followDoctorMakesContact() throws Exception {
		Map<String, Object> options = new HashMap<String, Object>();
		options.put("groupname", new String[] { "doctor", "friend" });
		assertEquals(601, rpc("/app/accountrelation", "subscribe", DEMO_ID, "d1002", options).get("code").getAsInt());
		assertEquals(602, rpc("/app/accountrelation", "subscribe", DEMO_ID, "d1002", options).get("code").getAsInt());

		Map<String, Object> filter = new HashMap<String, Object>();
		filter.put("main_uid", DEMO_ID);
		filter.put("groupname", "doctor");
		filter.put("states", 3);
		JsonArray doctors = rpc("/app/composition", "getFriendsByID", DEMO_ID, filter).getAsJsonArray("data");
		assertEquals(1, doctors.size());
		assertEquals("d1002", doctors.get(0).getAsJsonObject().get("doctorid").getAsString());

		assertEquals(601, rpc("/app/accountrelation", "unsubscribed", map("main_uid", DEMO_ID, "sub_uid", "d1002")).get("code").getAsInt());
		assertEquals(0, rpc("/app/composition", "getFriendsByID", DEMO_ID, filter).getAsJsonArray("data").size());
		assertEquals(202, rpc("/app/accountrelation", "unsubscribed", map("main_uid", DEMO_ID, "sub_uid", "d1002")).get("code").getAsInt());
	}

	@Test
	public void phoneAppointmentChargesBalanceOnce() throws Exception {
		JsonObject registered = rpc("/app/composition", "registerAccont", "13922223333",
				map("u_mobile", "13922223333", "u_password", "pw"), map("u_realname", "预约妈妈"));
		String uid = first(registered).get("u_id").getAsString();
		JsonArray slots = rpc("/app/doctortimepart", "searchAppointment", "d3001", "2026-01-05 00:00:00", "2026-01-11 23:59:59")
				.getAsJsonArray("data");
		String slot = slots.get(0).getAsJsonObject().get("dtp_id").getAsString();

		assertEquals(607, rpc("/app/trading", "telAppointment", slot, "d3001", "", uid, "预约妈妈", "13922223333", "咨询")
				.get("code").getAsInt());
		String round = "1234";
		String url = "http://crm.babycare.example/common/app/virtualmoneyrecharge/userid$" + uid + "/currency$80/ordernumber$R1"
				+ "/roundnum$" + round + "/find_secret$" + Services.md5("YOUR_MD5_SALT" + round);
		java.net.HttpURLConnection post = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
		post.setRequestMethod("POST");
		assertTrue(new String(post.getInputStream().readAllBytes(), "UTF-8").contains("\"code\":1"));

		JsonObject order = rpc("/app/trading", "telAppointment", slot, "d3001", "", uid, "预约妈妈", "13922223333", "咨询");
		assertEquals(601, order.get("code").getAsInt());
		assertEquals(607, rpc("/app/trading", "telAppointment", slot, "d3001", "", uid, "预约妈妈", "13922223333", "咨询")
				.get("code").getAsInt());
		assertEquals("30", first(rpc("/app/accountinfo", "accountInfoGet", uid, map("u_id", uid))).get("u_paypoints").getAsString());
		JsonArray bills = rpc("/app/trading", "getBills", uid, 1, 10).getAsJsonArray("data");
		assertEquals(2, bills.size());
	}
}
