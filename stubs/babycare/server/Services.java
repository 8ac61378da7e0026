// Stands in for the app's server logic: accounts, contacts, doctors, orders, bills and files, kept in memory.
package babycare.server;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Predicate;

/**
 * The RPC methods by service path and name, the CRM posts, the uploads and the IM relay. Each RPC
 * reply is {code, message, data:[...]}, 601 meaning OK; CRM replies use code 1 for OK.
 */
class Services {
	interface Method {
		Object call(List<Object> a) throws Exception;
	}

	static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter SLOT = DateTimeFormatter.ofPattern("yyyyMMddHHmm");
	private static final String[] WEEK_CODES = { "mo", "tu", "we", "th", "fr", "sa", "su" };
	private static final int[] VIP_PRICES = { 0, 3660, 2000, 1000 };

	private final Map<String, Method> methods = new LinkedHashMap<String, Method>();
	private final Map<String, List<Map<String, Object>>> seed;
	private final LocalDate seedDay = LocalDate.now();
	private Map<String, Object> release;
	private final Random random = new Random();

	private final Map<String, Map<String, Object>> users = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> doctors = new LinkedHashMap<String, Map<String, Object>>();
	private final Map<String, Map<String, Object>> cards = new LinkedHashMap<String, Map<String, Object>>();
	private final List<Map<String, Object>> relations = new ArrayList<Map<String, Object>>();
	private final Map<String, String> sessions = new HashMap<String, String>();
	/** The device an IM account last logged in from. */
	private final Map<String, String> imDevices = new HashMap<String, String>();
	private final Map<String, String> smsCodes = new HashMap<String, String>();
	private final Map<String, String> boughtParts = new HashMap<String, String>();
	private final List<Map<String, Object>> orders = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> bills = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> diagnosisOrders = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> albums = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> checks = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> heartRates = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> babies = new ArrayList<Map<String, Object>>();
	private final List<Map<String, Object>> messages = new ArrayList<Map<String, Object>>();
	private final Map<String, byte[]> files = new ConcurrentHashMap<String, byte[]>();
	private long lastId;

	Services(Map<String, List<Map<String, Object>>> seed) {
		this.seed = seed;
		for (Map<String, Object> d : seed("doctors")) {
			doctors.put(s(d.get("doctorid")), d);
		}
		for (Map<String, Object> c : seed("cards")) {
			cards.put(s(c.get("CardNum")), new LinkedHashMap<String, Object>(c));
		}
		for (Map<String, Object> a : seed("accounts")) {
			Map<String, Object> user = newUser(s(a.get("u_id")));
			for (Map.Entry<String, Object> e : a.entrySet()) {
				user.put(e.getKey(), s(e.getValue()));
			}
			users.put(s(user.get("u_id")), user);
			followPublicAccounts(s(user.get("u_id")));
		}

		on("/app/account", "login", a -> login(str(a, 0), str(a, 1)));
		on("/app/account", "checkUnique", a -> byMobile(str(a, 0)) != null
				? reply(201, "该手机号已注册", list()) : reply(601, "该手机号可以使用", list()));
		on("/app/account", "modifyPwd", a -> modifyPwd(str(a, 0), str(a, 1)));
		on("/app/account", "updateSession", a -> sessions.containsKey(str(a, 0))
				? ok(list()) : fail(603, "会话已失效，请重新登录"));

		on("/app/composition", "registerAccont", a -> register(str(a, 0), map(a, 1), map(a, 2)));
		on("/app/composition", "bindCard", a -> bindCard(str(a, 0), str(a, 1), false));
		on("/app/composition", "confirmBind", a -> bindCard(str(a, 0), str(a, 1), true));
		on("/app/composition", "getFriendsByID", a -> contacts(str(a, 0), map(a, 1), num(a, 2, 0), num(a, 3, 0)));
		on("/app/composition", "checkUser", a -> checkUser(a.size() > 1 ? str(a, 0) : null, str(a, a.size() > 1 ? 1 : 0)));
		on("/app/composition", "hospitalDeptCount", a -> ok(departs(str(a, 1))));
		on("/app/composition", "hospitalDeptDesc", a -> ok(page(doctorsWhere(d ->
				str(a, 0).equals(d.get("hospitalname")) && str(a, 1).equals(d.get("deptname"))), num(a, 2, 0), num(a, 3, 0))));
		on("/app/composition", "finalHospitalDeptCount", a -> hospitalDeptCounts());
		on("/app/composition", "finalHospitalDeptDesc", a -> ok(page(doctorsWhere(d ->
				str(a, 0).equals(d.get("deptname")) || str(a, 0).equals(departId(s(d.get("deptname"))))), num(a, 1, 0), num(a, 2, 0))));
		on("/app/composition", "setVip", a -> setVip(str(a, 0), num(a, 1, 1)));

		on("/app/accountrelation", "subscribe", a -> subscribe(str(a, 0), str(a, 1), map(a, 2)));
		on("/app/accountrelation", "subscribed", a -> acceptRelation(map(a, 0)));
		on("/app/accountrelation", "unsubscribed", a -> removeRelation(map(a, 0)));
		on("/app/accountrelation", "unsubscribe", a -> removeRelation(map(a, 0)));
		on("/app/accountrelation", "getCountX", a -> relationCount(map(a, 1)));

		on("/default/commumication", "newsendSMS", a -> sendSms(str(a, 0), a.size() > 1 ? a.get(1) : null, str(a, 3)));
		on("/default/commumication", "sendSMS", a -> sendSms(str(a, 0), a.size() > 2 ? a.get(2) : null, str(a, 4)));
		on("/default/commumication", "sendVoice", a -> sendSms(str(a, 0), List.of(str(a, 1)), "voice"));

		on("/app/accountinfo", "accountInfoGet", a -> accountInfo(map(a, 1).containsKey("u_id") ? s(map(a, 1).get("u_id")) : str(a, 0)));
		on("/app/accountinfo", "accountInfoUpdate", a -> updateAccount(map(a, 2).containsKey("u_id") ? s(map(a, 2).get("u_id")) : str(a, 0), map(a, 1)));
		on("/app/accountinfo", "accountInfoList", a -> ok(page(usersWhere(map(a, 0)), num(a, 1, 0), num(a, 2, 0))));
		on("/app/cardmanager", "searchResultSet", a -> cardOf(s(map(a, 0).get("BindUserID"))));
		on("/app/baby", "addBaby", a -> addBaby(str(a, 0), str(a, 1), str(a, 2), str(a, 3)));
		on("/app/baby", "getBabyList", a -> ok(where(babies, b -> str(a, 0).equals(b.get("userId")))));

		on("/app/doctortimepart", "searchAppointment", a -> timeparts(str(a, 0), str(a, 1), str(a, 2)));
		on("/app/trading", "telAppointment", a -> telAppointment(str(a, 0), str(a, 1), str(a, 3), str(a, 4), str(a, 5), str(a, 6)));
		on("/app/trading", "startAppointment", a -> {
			List<Map<String, Object>> found = where(orders, o -> str(a, 0).equals(o.get("id")));
			return found.isEmpty() ? fail(603, "订单不存在")
					: "0".equals(found.get(0).get("orderStatus")) ? ok(found) : fail(605, "订单未完成");
		});
		on("/app/trading", "getBills", a -> ok(page(newestFirst(where(bills, b -> str(a, 0).equals(b.get("u_id"))), "createDate"),
				num(a, 1, 0), num(a, 2, 0))));
		on("/app/order", "searchOrder", a -> ok(page(newestFirst(where(orders, o -> s(map(a, 0).get("p_u_id")).equals(o.get("u_id"))
				&& (num(map(a, 0).get("is_orderstatus"), -1) < 0 || s(map(a, 0).get("is_orderstatus")).equals(o.get("orderStatus")))),
				"payTime"), num(a, 1, 0), num(a, 2, 0))));
		on("/app/subscribe", "searchDt", a -> ok(where(diagnoses(), d -> matches(d, map(a, 0)))));
		on("/app/subscribeorder", "saveX", a -> bookDiagnosis(str(a, 0), str(a, 2), map(a, 3)));
		on("/app/subscribeorder", "uniteAll", a -> ok(page(newestFirst(where(diagnosisOrders, o -> matches(o, map(a, 0))),
				"createdatetime"), num(a, 1, 0), num(a, 2, 0))));
		on("/app/subscribeorder", "modifyX", a -> modifyDiagnosis(s(map(a, 0).get("order_id")), map(a, 1)));

		on("/app/doctor", "search_val", a -> searchDoctors(a));
		on("/app/doctor", "recommenddate", a -> ok(doctorsWhere(d -> str(a, 0).equals(d.get("recommend")))));
		on("/app/topic", "getnewslist", a -> ok(page(newestFirst(seed("news"), "publishTime"), num(a, 0, 1), num(a, 1, 10))));
		on("/mamimall/advertisement", "getAppAd", a -> ok(where(seed("ads"), ad -> str(a, 0).equals(s(ad.get("position"))))));
		on("/common/video", "getVideoListByCid", a -> ok(page(where(seed("videos"), v -> !(a.get(0) instanceof Map)
				|| s(map(a, 0).get("videotype")).equals(s(v.get("videotype")))), num(a, 1, 0), num(a, 2, 0))));
		on("/common/video", "lists", a -> ok(seed("videoTypes")));
		on("/common/videoCat", "lists", a -> ok(seed("videoTypes")));

		on("/common/area", "getProvinces", a -> ok(seed("provinces")));
		on("/common/area", "getCitys", a -> ok(where(seed("cities"), c -> str(a, 0).equals(s(c.get("FID"))))));
		on("/common/area", "lists", a -> {
			List<Map<String, Object>> all = new ArrayList<Map<String, Object>>(seed("provinces"));
			all.addAll(seed("cities"));
			return ok(all);
		});
		on("/common/hospital", "getList", a -> ok(hospitalsWhere(h -> a.size() < 2
				|| str(a, 0).equals(s(h.get("pid"))) && str(a, 1).equals(s(h.get("cid"))))));
		on("/common/hospital", "hospitalrank", a -> ok(hospitalsWhere(h -> str(a, 0).equals(s(h.get("level"))))));
		on("/common/hospitallevel", "lists", a -> ok(seed("hospitalLevels")));
		on("/common/hospitaltype", "lists", a -> ok(seed("hospitalTypes")));
		on("/common/department", "lists", a -> ok(seed("departments")));
		on("/common/doctortitles", "lists", a -> ok(seed("doctorTitles")));

		on("/sysplan/albumfile/album", "getX", a -> ok(page(newestFirst(where(albums, p ->
				s(map(a, 1).get("u_id")).equals(p.get("u_id"))), "creatdatetime"), num(a, 2, 0), num(a, 3, 0))));
		on("/sysplan/albumfile/album", "delX", a -> deleteAlbum(s(map(a, 1).get("u_id")), s(map(a, 1).get("creatdatetime"))));
		on("/app/Pregnancytest", "getX", a -> ok(where(checks, c -> str(a, 0).equals(c.get("uid")) && str(a, 1).equals(s(c.get("time"))))));
		on("/app/Pregnancytest", "getaAllWeeklyCheck", a -> ok(where(checks, c -> str(a, 0).equals(c.get("uid")))));
		on("/app/Pregnancytest", "saveOrUpdateX", a -> saveCheck(str(a, 0), num(a, 1, 0), str(a, 2)));
	}

	private void on(String service, String name, Method method) {
		methods.put(service + "#" + name, method);
	}

	synchronized List<String> methods(String service) {
		List<String> names = new ArrayList<String>();
		for (String key : methods.keySet()) {
			if (key.startsWith(service + "#")) {
				names.add(key.substring(service.length() + 1));
			}
		}
		return names;
	}

	synchronized Object call(String service, String name, List<Object> args) throws Exception {
		Method method = methods.get(service + "#" + name);
		if (method == null) {
			throw new NoSuchMethodException("Can't find this function " + name + "() on " + service);
		}
		BabyCareServer.log("rpc " + service + " " + name + " " + BabyCareServer.GSON.toJson(args));
		return method.call(args);
	}

	synchronized String smsCode(String phone) {
		return smsCodes.get(phone);
	}

	/** The update check's reply: the newest published release (seeded, or published since). */
	synchronized Map<String, Object> latestRelease() {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("success", true);
		reply.put("msg", "");
		reply.put("attributes", new LinkedHashMap<String, Object>());
		reply.put("obj", Collections.singletonList(release != null ? release : seed("releases").get(0)));
		return reply;
	}

	synchronized void publishRelease(Map<String, Object> newRelease) {
		release = newRelease;
	}

	// ---------------------------------------------------------------- replies and arguments

	static Map<String, Object> reply(int code, String message, List<?> data) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("code", code);
		r.put("message", message);
		r.put("data", data);
		return r;
	}

	static Map<String, Object> ok(List<?> data) {
		return reply(601, "操作成功", data);
	}

	static Map<String, Object> fail(int code, String message) {
		return reply(code, message, list());
	}

	static List<Map<String, Object>> list(Map<String, Object>... items) {
		List<Map<String, Object>> l = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : items) {
			l.add(item);
		}
		return l;
	}

	/** Text of a value; whole numbers read from JSON or hprose print without a fraction. */
	static String s(Object o) {
		if (o instanceof Double && ((Double) o) == Math.rint((Double) o)) {
			return String.valueOf(((Double) o).longValue());
		}
		return o == null ? "" : String.valueOf(o);
	}

	static String str(List<Object> a, int i) {
		return i < a.size() && a.get(i) != null ? s(a.get(i)) : "";
	}

	static int num(List<Object> a, int i, int def) {
		return i < a.size() ? num(a.get(i), def) : def;
	}

	static int num(Object o, int def) {
		try {
			return Integer.parseInt(s(o).trim());
		} catch (NumberFormatException e) {
			return def;
		}
	}

	@SuppressWarnings("unchecked")
	static Map<String, Object> map(List<Object> a, int i) {
		return i < a.size() && a.get(i) instanceof Map ? (Map<String, Object>) a.get(i) : new HashMap<String, Object>();
	}

	static <T> List<T> page(List<T> all, int pg, int ps) {
		if (pg <= 0 || ps <= 0) {
			return all;
		}
		int from = Math.min((pg - 1) * ps, all.size());
		return new ArrayList<T>(all.subList(from, Math.min(from + ps, all.size())));
	}

	static List<Map<String, Object>> where(Collection<Map<String, Object>> all, Predicate<Map<String, Object>> test) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> item : all) {
			if (test.test(item)) {
				found.add(item);
			}
		}
		return found;
	}

	static List<Map<String, Object>> newestFirst(List<Map<String, Object>> items, String key) {
		List<Map<String, Object>> sorted = new ArrayList<Map<String, Object>>(items);
		sorted.sort(Comparator.comparing((Map<String, Object> m) -> s(m.get(key))).reversed());
		return sorted;
	}

	/** Every filter entry other than -1 must equal the item's value of the same key. */
	static boolean matches(Map<String, Object> item, Map<String, Object> filter) {
		for (Map.Entry<String, Object> e : filter.entrySet()) {
			if (!"-1".equals(s(e.getValue())) && !s(e.getValue()).equals(s(item.get(e.getKey())))) {
				return false;
			}
		}
		return true;
	}

	private List<Map<String, Object>> seed(String key) {
		List<Map<String, Object>> items = seed.get(key);
		return items == null ? new ArrayList<Map<String, Object>>() : items;
	}

	private String newId(String prefix) {
		long id = Math.max(System.currentTimeMillis(), lastId + 1);
		lastId = id;
		return prefix + id;
	}

	static String now() {
		return LocalDateTime.now().format(DATE_TIME);
	}

	static String md5(String text) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	// ---------------------------------------------------------------- accounts

	private Map<String, Object> newUser(String id) {
		Map<String, Object> user = new LinkedHashMap<String, Object>();
		if (id.isEmpty()) {
			id = "u" + UUID.randomUUID().toString().replace("-", "").substring(0, 28);
		}
		user.put("u_id", id);
		user.put("u_paypoints", "0");
		user.put("u_level", "0");
		user.put("u_reg_datetime", now());
		user.put("u_clound_account", id);
		user.put("u_clound_password", md5(id + random.nextLong()).substring(0, 16));
		user.put("u_voip_account", id);
		user.put("u_voip_password", md5(id + random.nextLong()).substring(0, 8));
		return user;
	}

	private Map<String, Object> byMobile(String mobile) {
		for (Map<String, Object> user : users.values()) {
			if (mobile.equals(user.get("u_mobile"))) {
				return user;
			}
		}
		return null;
	}

	private Map<String, Object> account(String idOrMobile) {
		Map<String, Object> user = users.get(idOrMobile);
		return user != null ? user : byMobile(idOrMobile);
	}

	/** The account as the app reads it (UserInfo): everything but the password. */
	private static Map<String, Object> userView(Map<String, Object> user) {
		Map<String, Object> view = new LinkedHashMap<String, Object>(user);
		view.remove("u_password");
		return view;
	}

	private Object login(String account, String password) {
		Map<String, Object> user = account(account);
		if (user == null) {
			return fail(604, "该账号未注册");
		}
		if (!password.equals(user.get("u_password"))) {
			return fail(603, "账号或密码错误");
		}
		String session = UUID.randomUUID().toString().replace("-", "");
		sessions.values().remove(user.get("u_id"));
		sessions.put(session, s(user.get("u_id")));
		user.put("redis_session_id", session);
		return reply(601, "登录成功", list(userView(user)));
	}

	private Object modifyPwd(String account, String password) {
		Map<String, Object> user = account(account);
		if (user == null) {
			return fail(604, "该账号未注册");
		}
		if (password.isEmpty()) {
			return fail(603, "密码不能为空");
		}
		user.put("u_password", password);
		return ok(list());
	}

	private Object register(String phone, Map<String, Object> account, Map<String, Object> info) {
		String mobile = account.containsKey("u_mobile") ? s(account.get("u_mobile")) : phone;
		if (mobile.isEmpty() || s(account.get("u_password")).isEmpty()) {
			return fail(603, "手机号和密码不能为空");
		}
		if (byMobile(mobile) != null) {
			return fail(201, "该手机号已注册");
		}
		Map<String, Object> user = newUser("");
		for (Map<String, Object> fields : List.of(account, info)) {
			for (Map.Entry<String, Object> e : fields.entrySet()) {
				user.putIfAbsent(e.getKey(), s(e.getValue()));
			}
		}
		user.put("u_mobile", mobile);
		users.put(s(user.get("u_id")), user);
		followPublicAccounts(s(user.get("u_id")));
		return reply(601, "注册成功", list(userView(user)));
	}

	/** Every account has the public accounts among its contacts from the start. */
	private void followPublicAccounts(String uid) {
		for (Map<String, Object> d : doctors.values()) {
			if ("public".equals(d.get("group"))) {
				relate(uid, s(d.get("doctorid")), "public", 3);
				relate(s(d.get("doctorid")), uid, "friend", 3);
			}
		}
	}

	private Object accountInfo(String uid) {
		Map<String, Object> user = users.get(uid);
		return user == null ? fail(603, "用户不存在") : ok(list(userView(user)));
	}

	private Object updateAccount(String uid, Map<String, Object> changes) {
		Map<String, Object> user = account(uid);
		if (user == null) {
			return fail(603, "用户不存在");
		}
		for (Map.Entry<String, Object> e : changes.entrySet()) {
			String key = e.getKey();
			// identity, balance, level and chat accounts change only through their own calls
			if (!key.matches("u_id|u_mobile|u_password|u_paypoints|u_level|redis_session_id|u_clound_.*|u_voip_.*")) {
				user.put(key, s(e.getValue()));
			}
		}
		return ok(list(userView(user)));
	}

	private List<Map<String, Object>> usersWhere(Map<String, Object> filter) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> user : users.values()) {
			boolean all = true;
			for (Map.Entry<String, Object> e : filter.entrySet()) {
				all &= s(user.get(e.getKey())).contains(s(e.getValue()));
			}
			if (all) {
				found.add(userView(user));
			}
		}
		return found;
	}

	private Object sendSms(String phone, Object params, String template) {
		if (phone.isEmpty()) {
			return fail(603, "手机号不能为空");
		}
		String code = params instanceof List && !((List<?>) params).isEmpty() ? s(((List<?>) params).get(0)) : "";
		if (code.isEmpty()) {
			code = String.format("%06d", random.nextInt(1000000));
		}
		smsCodes.put(phone, code);
		BabyCareServer.log("SMS to " + phone + " (" + template + "): code " + code);
		return reply(601, "发送成功", list());
	}

	private Object setVip(String uid, int plan) {
		Map<String, Object> user = users.get(uid);
		if (user == null) {
			return fail(603, "用户不存在");
		}
		if (plan < 1 || plan >= VIP_PRICES.length) {
			return fail(603, "套餐不存在");
		}
		if (!charge(user, VIP_PRICES[plan], "会员升级", newId("V"))) {
			return fail(605, "福币余额不足，请先充值");
		}
		user.put("u_level", String.valueOf(plan));
		return ok(list(userView(user)));
	}

	private Object addBaby(String uid, String birthday, String gender, String nick) {
		if (!users.containsKey(uid)) {
			return fail(603, "用户不存在");
		}
		Map<String, Object> baby = new LinkedHashMap<String, Object>();
		baby.put("id", newId("b"));
		baby.put("userId", uid);
		baby.put("name", nick);
		baby.put("gender", gender);
		baby.put("birthday", birthday);
		baby.put("head", "");
		babies.add(baby);
		return ok(list(baby));
	}

	// ---------------------------------------------------------------- money

	/** Takes the amount from the balance and writes an expense bill; false when the balance is short. */
	private boolean charge(Map<String, Object> user, int amount, String product, String orderNumber) {
		int balance = num(user.get("u_paypoints"), 0);
		if (balance < amount) {
			return false;
		}
		user.put("u_paypoints", String.valueOf(balance - amount));
		bill(user, amount, "0", product, "福币", orderNumber);
		return true;
	}

	private void bill(Map<String, Object> user, int amount, String type, String product, String payClass, String orderNumber) {
		Map<String, Object> bill = new LinkedHashMap<String, Object>();
		bill.put("id", newId("B"));
		bill.put("u_id", user.get("u_id"));
		bill.put("orderNumber", orderNumber);
		bill.put("productName", product);
		bill.put("currency", String.valueOf(amount));
		bill.put("type", type);
		bill.put("payClass", payClass);
		bill.put("createDate", now());
		bill.put("balance", user.get("u_paypoints"));
		bills.add(bill);
	}

	// ---------------------------------------------------------------- contacts

	private Map<String, Object> relation(String main, String sub) {
		for (Map<String, Object> r : relations) {
			if (main.equals(r.get("main_uid")) && sub.equals(r.get("sub_uid"))) {
				return r;
			}
		}
		return null;
	}

	private void relate(String main, String sub, String group, int states) {
		Map<String, Object> r = relation(main, sub);
		if (r == null) {
			r = new LinkedHashMap<String, Object>();
			r.put("main_uid", main);
			r.put("sub_uid", sub);
			r.put("createdatetime", now());
			relations.add(r);
		}
		r.put("groupname", group);
		r.put("states", String.valueOf(states));
	}

	/** groupname [group of sub for from, group of from for sub]; states likewise (3 = contact, 2 = request to answer). */
	private Object subscribe(String from, String sub, Map<String, Object> options) {
		if (!exists(from) || !exists(sub) || from.equals(sub)) {
			return fail(603, "用户不存在");
		}
		List<?> groups = options.get("groupname") instanceof List ? (List<?>) options.get("groupname") : List.of("friend", "friend");
		List<?> states = options.get("states") instanceof List ? (List<?>) options.get("states") : null;
		Map<String, Object> mine = relation(from, sub);
		if (mine != null && "3".equals(mine.get("states"))) {
			return reply(602, "已经是联系人", list());
		}
		int fromState = 1;
		int subState = 2;
		if (states != null && states.size() > 1) {
			fromState = num(states.get(0), 1);
			subState = num(states.get(1), 2);
		} else if (doctors.containsKey(sub) || mine != null && "2".equals(mine.get("states"))) {
			// following a doctor, or answering the other side's own request, makes a contact at once
			fromState = 3;
			subState = 3;
		}
		relate(from, sub, s(groups.get(0)), fromState);
		relate(sub, from, s(groups.size() > 1 ? groups.get(1) : groups.get(0)), subState);
		return ok(list());
	}

	private Object acceptRelation(Map<String, Object> pair) {
		String main = s(pair.get("main_uid"));
		String sub = s(pair.get("sub_uid"));
		Map<String, Object> mine = relation(main, sub);
		if (mine == null) {
			return fail(603, "好友请求不存在");
		}
		Map<String, Object> theirs = relation(sub, main);
		relate(main, sub, s(mine.get("groupname")), 3);
		relate(sub, main, theirs == null ? "friend" : s(theirs.get("groupname")), 3);
		return ok(list());
	}

	private Object removeRelation(Map<String, Object> pair) {
		String main = s(pair.get("main_uid"));
		String sub = s(pair.get("sub_uid"));
		boolean removed = relations.remove(relation(main, sub));
		removed |= relations.remove(relation(sub, main));
		return removed ? ok(list()) : fail(202, "关系不存在");
	}

	private Object relationCount(Map<String, Object> filter) {
		Map<String, Object> count = new LinkedHashMap<String, Object>();
		count.put("count", where(relations, r -> s(filter.get("main_uid")).equals(r.get("main_uid"))).size());
		return ok(list(count));
	}

	private Object contacts(String uid, Map<String, Object> filter, int pg, int ps) {
		String main = filter.containsKey("main_uid") ? s(filter.get("main_uid")) : uid;
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> r : relations) {
			if (main.equals(r.get("main_uid"))
					&& (!filter.containsKey("states") || s(filter.get("states")).equals(r.get("states")))
					&& (!filter.containsKey("groupname") || s(filter.get("groupname")).equals(r.get("groupname")))
					&& (!filter.containsKey("sub_uid") || s(filter.get("sub_uid")).equals(r.get("sub_uid")))) {
				Map<String, Object> contact = profile(s(r.get("sub_uid")));
				contact.putAll(r);
				contact.put("groupName", r.get("groupname"));
				found.add(contact);
			}
		}
		return ok(page(found, pg, ps));
	}

	private boolean exists(String id) {
		return users.containsKey(id) || doctors.containsKey(id);
	}

	/** A doctor (Doctor) or a user (UserInfo, with the Doctor names as well, since contact lists read both). */
	private Map<String, Object> profile(String id) {
		if (doctors.containsKey(id)) {
			return doctorView(doctors.get(id));
		}
		Map<String, Object> user = userView(users.get(id));
		user.put("doctorid", id);
		user.put("doctorname", user.get("u_realname"));
		user.put("doctoridimg", s(user.get("u_img_url")) + s(user.get("u_img_filename")));
		user.put("sex", user.get("u_sex"));
		user.put("voipAccount", user.get("u_voip_account"));
		return user;
	}

	private Object checkUser(String viewer, String id) {
		if (!exists(id)) {
			return fail(603, "用户不存在");
		}
		Map<String, Object> found = profile(id);
		Map<String, Object> r = viewer == null ? null : relation(viewer, id);
		found.put("states", r == null ? "0" : r.get("states"));
		found.put("groupName", r == null ? "" : r.get("groupname"));
		return ok(list(found));
	}

	// ---------------------------------------------------------------- cards

	/** Binds the card; when the account holds another, asks (code 2) unless the bind is confirmed, which moves it. */
	private Object bindCard(String uid, String number, boolean confirmed) {
		Map<String, Object> card = cards.get(number);
		if (!users.containsKey(uid)) {
			return fail(603, "用户不存在");
		}
		if (card == null) {
			return fail(603, "卡号不存在");
		}
		Object owner = card.get("BindUserID");
		if (owner != null && !uid.equals(owner)) {
			return fail(604, "该卡已被其他账号绑定");
		}
		for (Map<String, Object> other : cards.values()) {
			if (other != card && uid.equals(other.get("BindUserID"))) {
				if (!confirmed) {
					return reply(2, "您已绑定卡号" + other.get("CardNum") + "，确定改为绑定卡号" + number + "吗？", list());
				}
				other.remove("BindUserID");
				other.remove("BindDateTime");
			}
		}
		card.put("BindUserID", uid);
		card.put("BindDateTime", now());
		String doctor = s(card.get("doctorid"));
		if (doctors.containsKey(doctor)) {
			relate(uid, doctor, "firstdoctor", 3);
			relate(doctor, uid, "friend", 3);
		}
		return reply(601, "绑定成功", list(card));
	}

	private Object cardOf(String uid) {
		for (Map<String, Object> card : cards.values()) {
			if (uid.equals(card.get("BindUserID"))) {
				return ok(list(card));
			}
		}
		Map<String, Object> none = new LinkedHashMap<String, Object>();
		none.put("BindUserID", uid);
		none.put("CardNum", "");
		return ok(list(none));
	}

	// ---------------------------------------------------------------- hospitals and doctors

	private Map<String, Object> hospital(String id) {
		for (Map<String, Object> h : seed("hospitals")) {
			if (id.equals(s(h.get("id")))) {
				return h;
			}
		}
		return new HashMap<String, Object>();
	}

	private Map<String, Object> hospitalView(Map<String, Object> h) {
		Map<String, Object> view = new LinkedHashMap<String, Object>(h);
		view.put("name", h.get("hospitalname"));
		for (Map<String, Object> level : seed("hospitalLevels")) {
			if (s(level.get("id")).equals(s(h.get("level")))) {
				view.put("e_name", level.get("name"));
			}
		}
		return view;
	}

	private List<Map<String, Object>> hospitalsWhere(Predicate<Map<String, Object>> test) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> h : where(seed("hospitals"), test)) {
			found.add(hospitalView(h));
		}
		return found;
	}

	private Map<String, Object> doctorView(Map<String, Object> d) {
		Map<String, Object> view = new LinkedHashMap<String, Object>(d);
		view.put("hospitalname", s(hospital(s(d.get("hospitalid"))).get("hospitalname")));
		view.put("u_id", d.get("doctorid"));
		view.put("voipAccount", d.get("doctorid"));
		view.put("u_voip_account", d.get("doctorid"));
		return view;
	}

	private List<Map<String, Object>> doctorsWhere(Predicate<Map<String, Object>> test) {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : doctors.values()) {
			Map<String, Object> view = doctorView(d);
			if ("doctor".equals(d.get("group")) && test.test(view)) {
				found.add(view);
			}
		}
		return found;
	}

	private String departId(String name) {
		for (Map<String, Object> dept : seed("departments")) {
			if (name.equals(dept.get("name"))) {
				return s(dept.get("id"));
			}
		}
		return "";
	}

	/** The departments of one hospital (HospitalDepart), each with its number of doctors. */
	private List<Map<String, Object>> departs(String hospitalName) {
		Map<String, Map<String, Object>> byName = new LinkedHashMap<String, Map<String, Object>>();
		for (Map<String, Object> d : doctorsWhere(d -> hospitalName.equals(d.get("hospitalname")))) {
			String name = s(d.get("deptname"));
			Map<String, Object> dept = byName.computeIfAbsent(name, k -> new LinkedHashMap<String, Object>());
			dept.put("id", departId(name));
			dept.put("name", name);
			dept.put("e_name", name);
			dept.put("hospitalname", hospitalName);
			dept.put("count", num(dept.get("count"), 0) + 1);
		}
		return new ArrayList<Map<String, Object>>(byName.values());
	}

	private Object hospitalDeptCounts() {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> h : hospitalsWhere(h -> true)) {
			h.put("count", departs(s(h.get("hospitalname"))).size());
			found.add(h);
		}
		return ok(found);
	}

	/** search_val(key, method[, fields][, page, size]): "resultSet" lists the departments of hospital key. */
	private Object searchDoctors(List<Object> a) {
		String key = str(a, 0);
		if ("resultSet".equals(str(a, 1))) {
			return ok(departs(key));
		}
		List<?> fields = List.of("doctorname", "hospitalname", "deptname", "technical", "goodAt");
		List<Integer> paging = new ArrayList<Integer>();
		for (int i = 2; i < a.size(); i++) {
			if (a.get(i) instanceof List) {
				fields = (List<?>) a.get(i);
			} else if (num(a.get(i), -1) > 0) {
				paging.add(num(a.get(i), 0));
			}
		}
		final List<?> searched = fields;
		List<Map<String, Object>> found = doctorsWhere(d -> {
			for (Object field : searched) {
				if (s(d.get(s(field))).contains(key)) {
					return true;
				}
			}
			return false;
		});
		return ok(paging.size() < 2 ? found : page(found, paging.get(0), paging.get(1)));
	}

	// ---------------------------------------------------------------- phone appointments

	/** The doctor's slots from its visitingTime codes (mo_a = Monday morning, fr_b = Friday afternoon). */
	private List<Map<String, Object>> slots(Map<String, Object> doctor, LocalDate day) {
		List<Map<String, Object>> slots = new ArrayList<Map<String, Object>>();
		String code = WEEK_CODES[day.getDayOfWeek().getValue() - 1];
		String visiting = s(doctor.get("visitingTime"));
		int unit = num(doctor.get("unit"), 15);
		for (String half : new String[] { "a", "b" }) {
			if (!visiting.contains(code + "_" + half)) {
				continue;
			}
			for (int i = 0; i < 4; i++) {
				LocalDateTime start = day.atTime("a".equals(half) ? 9 : 14, 0).plusMinutes((long) i * unit);
				String id = doctor.get("doctorid") + "_" + start.format(SLOT);
				Map<String, Object> slot = new LinkedHashMap<String, Object>();
				slot.put("dtp_id", id);
				slot.put("u_id", doctor.get("doctorid"));
				slot.put("vis_startdatetime", start.format(DATE_TIME));
				slot.put("vis_enddatetime", start.plusMinutes(unit).format(DATE_TIME));
				slot.put("createdatetime", day.minusDays(7).atStartOfDay().format(DATE_TIME));
				slot.put("is_buy", boughtParts.containsKey(id) ? "1" : "0");
				slot.put("paypoint", s(doctor.get("virtualMoney")));
				slots.add(slot);
			}
		}
		return slots;
	}

	private Object timeparts(String doctorId, String start, String end) {
		Map<String, Object> doctor = doctors.get(doctorId);
		if (doctor == null) {
			return fail(603, "医生不存在");
		}
		LocalDateTime from = parseTime(start, LocalDateTime.now());
		LocalDateTime to = parseTime(end, from.plusDays(7));
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (LocalDate day = from.toLocalDate(); !day.isAfter(to.toLocalDate()); day = day.plusDays(1)) {
			for (Map<String, Object> slot : slots(doctor, day)) {
				LocalDateTime at = LocalDateTime.parse(s(slot.get("vis_startdatetime")), DATE_TIME);
				if (!at.isBefore(from) && !at.isAfter(to)) {
					found.add(slot);
				}
			}
		}
		return ok(found);
	}

	private static LocalDateTime parseTime(String text, LocalDateTime def) {
		try {
			return text.length() <= 10 ? LocalDate.parse(text).atStartOfDay() : LocalDateTime.parse(text, DATE_TIME);
		} catch (RuntimeException e) {
			return def;
		}
	}

	private Map<String, Object> slot(String id) {
		int cut = id.lastIndexOf('_');
		Map<String, Object> doctor = cut < 0 ? null : doctors.get(id.substring(0, cut));
		if (doctor != null) {
			try {
				LocalDate day = LocalDateTime.parse(id.substring(cut + 1), SLOT).toLocalDate();
				for (Map<String, Object> slot : slots(doctor, day)) {
					if (id.equals(slot.get("dtp_id"))) {
						return slot;
					}
				}
			} catch (RuntimeException e) {
				// not a slot id
			}
		}
		return null;
	}

	private Object telAppointment(String slotId, String doctorId, String uid, String name, String tel, String remark) {
		Map<String, Object> user = users.get(uid);
		Map<String, Object> slot = slot(slotId);
		if (user == null) {
			return fail(603, "用户不存在");
		}
		if (slot == null || !doctorId.equals(slot.get("u_id"))) {
			return fail(607, "该时间段不存在");
		}
		if (boughtParts.containsKey(slotId)) {
			return fail(607, "该时间段已被预约");
		}
		Map<String, Object> doctor = doctorView(doctors.get(doctorId));
		String orderId = newId("T");
		if (!charge(user, num(doctor.get("virtualMoney"), 0), "电话预约", orderId)) {
			return fail(607, "福币余额不足，请先充值");
		}
		boughtParts.put(slotId, orderId);
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("id", orderId);
		order.put("u_id", uid);
		order.put("name", name);
		order.put("doctorid", doctorId);
		order.put("doctorName", doctor.get("doctorname"));
		order.put("doctorPhone", doctor.get("mobilephone"));
		order.put("hospitalName", doctor.get("hospitalname"));
		order.put("doctortimepart", slotId);
		order.put("startTime", slot.get("vis_startdatetime"));
		order.put("time", doctor.get("unit"));
		order.put("price", doctor.get("virtualMoney"));
		order.put("reservePhone", tel);
		order.put("orderDesc", remark);
		order.put("payTime", now());
		order.put("orderStatus", "0");
		orders.add(order);
		return reply(601, "预约成功", list(order));
	}

	// ---------------------------------------------------------------- free and special diagnoses

	/** Diagnosis sessions (DiagnosisInfo) dated from the seed's day offsets, with their bookings counted. */
	private List<Map<String, Object>> diagnoses() {
		List<Map<String, Object>> found = new ArrayList<Map<String, Object>>();
		for (Map<String, Object> d : seed("diagnoses")) {
			Map<String, Object> doctor = doctorView(doctors.get(s(d.get("u_id"))));
			LocalDate day = seedDay.plusDays(num(d.get("day"), 0));
			Map<String, Object> view = new LinkedHashMap<String, Object>(d);
			int booked = where(diagnosisOrders, o -> s(d.get("dtp_id")).equals(o.get("dtp_id")) && !"20".equals(o.get("u_check"))).size();
			view.put("user_num", String.valueOf(booked));
			view.put("is_buy", booked >= num(d.get("limit"), 0) ? "1" : "0");
			view.put("is_status", "1");
			view.put("createdatetime", seedDay.atStartOfDay().format(DATE_TIME));
			view.put("droctorname", doctor.get("doctorname"));
			view.put("doctorhospital", doctor.get("hospitalname"));
			view.put("droctor_img", doctor.get("doctoridimg"));
			view.put("droctor_ability", doctor.get("goodAt"));
			view.put("m_technicalname", doctor.get("technical"));
			view.put("m_department", doctor.get("deptname"));
			view.put("vis_startdatetime", day + " " + d.get("start") + ":00");
			view.put("vis_enddatetime", day + " " + d.get("end") + ":00");
			found.add(view);
		}
		return found;
	}

	private Object bookDiagnosis(String dtpId, String uid, Map<String, Object> form) {
		List<Map<String, Object>> found = where(diagnoses(), d -> dtpId.equals(d.get("dtp_id")));
		Map<String, Object> user = users.get(uid);
		if (found.isEmpty() || user == null) {
			return fail(203, found.isEmpty() ? "该诊次不存在" : "用户不存在");
		}
		Map<String, Object> d = found.get(0);
		if (!where(diagnosisOrders, o -> dtpId.equals(o.get("dtp_id")) && uid.equals(o.get("accout_id"))
				&& !"20".equals(o.get("u_check"))).isEmpty()) {
			return fail(203, "您已预约过该诊次");
		}
		if ("1".equals(d.get("is_buy"))) {
			return fail(203, "预约人数已满");
		}
		String orderId = newId("D");
		if (!charge(user, num(d.get("paypoint"), 0), "1".equals(d.get("dtp_class")) ? "义诊预约" : "特诊预约", orderId)) {
			return fail(203, "福币余额不足，请先充值");
		}
		Map<String, Object> order = new LinkedHashMap<String, Object>();
		order.put("order_id", orderId);
		order.put("dtp_id", dtpId);
		order.put("u_id", d.get("u_id"));
		order.put("accout_id", uid);
		order.put("accoutrname", s(form.get("accoutrname")));
		order.put("accout_moblie", s(form.get("accout_moblie")));
		order.put("createdatetime", now());
		order.put("d_check", "0");
		order.put("u_check", "0");
		order.put("a_check", "0");
		order.put("dtp_class", d.get("dtp_class"));
		order.put("c_bewrite", s(form.get("c_bewrite")));
		order.put("droctorname", d.get("droctorname"));
		order.put("doctorhospital", d.get("doctorhospital"));
		order.put("vis_startdatetime", d.get("vis_startdatetime"));
		order.put("vis_enddatetime", d.get("vis_enddatetime"));
		order.put("paypoint", d.get("paypoint"));
		diagnosisOrders.add(order);
		return reply(601, "预约成功", list(order));
	}

	private Object modifyDiagnosis(String orderId, Map<String, Object> changes) {
		for (Map<String, Object> order : diagnosisOrders) {
			if (orderId.equals(order.get("order_id"))) {
				for (Map.Entry<String, Object> e : changes.entrySet()) {
					if (e.getKey().matches("[dua]_check")) {
						order.put(e.getKey(), s(e.getValue()));
						order.put(e.getKey() + "_datetime", now());
					}
				}
				return ok(list(order));
			}
		}
		return fail(603, "订单不存在");
	}

	// ---------------------------------------------------------------- album and check records

	private Object deleteAlbum(String uid, String createTime) {
		boolean removed = albums.removeIf(p -> uid.equals(p.get("u_id")) && createTime.equals(p.get("creatdatetime")));
		return removed ? ok(list()) : fail(603, "相片不存在");
	}

	private Object saveCheck(String uid, int week, String record) {
		if (!users.containsKey(uid)) {
			return fail(603, "用户不存在");
		}
		List<Map<String, Object>> found = where(checks, c -> uid.equals(c.get("uid")) && week == num(c.get("time"), -1));
		Map<String, Object> check = found.isEmpty() ? new LinkedHashMap<String, Object>() : found.get(0);
		if (found.isEmpty()) {
			check.put("id", newId("C"));
			check.put("uid", uid);
			check.put("time", week);
			checks.add(check);
		}
		check.put("date", LocalDate.now().toString());
		check.put("record", record);
		return ok(list(check));
	}

	// ---------------------------------------------------------------- CRM form posts

	/** A signed path: base/k$v/.../roundnum$NNNN/find_secret$md5(salt + NNNN). */
	synchronized Map<String, Object> crm(String rawPath) throws Exception {
		StringBuilder base = new StringBuilder();
		Map<String, String> p = new HashMap<String, String>();
		for (String part : rawPath.split("/")) {
			String text = java.net.URLDecoder.decode(part.replace("+", "%2B"), "UTF-8");
			int cut = text.indexOf('$');
			if (cut > 0) {
				p.put(text.substring(0, cut), text.substring(cut + 1));
			} else if (!text.isEmpty()) {
				base.append('/').append(text);
			}
		}
		BabyCareServer.log("crm " + base + " " + p);
		if (!md5("YOUR_MD5_SALT" + p.get("roundnum")).equals(p.get("find_secret"))) {
			return crmReply(-2, "签名错误");
		}
		Map<String, Object> user;
		switch (base.toString()) {
		case "/common/app/updatepassword":
			user = byMobile(String.valueOf(p.get("usermobile")));
			if (user == null) {
				return crmReply(0, "用户不存在");
			}
			if (!String.valueOf(p.get("oldpassword")).equals(user.get("u_password"))) {
				return crmReply(-1, "原密码错误");
			}
			user.put("u_password", p.get("password"));
			return crmReply(1, "修改成功");
		case "/common/common/getchat24hour":
			user = account(String.valueOf(p.get("myjid")));
			// "0" when the account is a member, who may chat around the clock
			return crmReply(1, user != null && num(user.get("u_level"), 0) > 0 ? "0" : "1");
		case "/common/app/savehrtdata":
			// the app files its records under the user's mobile number, the sync under the id
			if (!users.containsKey(p.get("uid")) && byMobile(String.valueOf(p.get("uid"))) == null) {
				return crmReply(0, "用户不存在");
			}
			heartRates.add(new LinkedHashMap<String, Object>(p));
			return crmReply(1, "保存成功");
		case "/common/app/virtualmoneyrecharge":
			user = users.get(p.get("userid"));
			int amount = num(p.get("currency"), num(p.get("money"), 0));
			if (user == null || amount <= 0) {
				return crmReply(-1, user == null ? "用户不存在" : "充值金额有误");
			}
			if (!where(bills, b -> String.valueOf(p.get("ordernumber")).equals(b.get("orderNumber"))).isEmpty()) {
				return crmReply(-1, "该订单已充值");
			}
			user.put("u_paypoints", String.valueOf(num(user.get("u_paypoints"), 0) + amount));
			bill(user, amount, "1", p.containsKey("productname") ? p.get("productname") : "福币充值", "支付宝", String.valueOf(p.get("ordernumber")));
			return crmReply(1, "充值成功");
		default:
			return crmReply(-1, "接口不存在");
		}
	}

	private static Map<String, Object> crmReply(int code, String message) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("code", code);
		r.put("success", code == 1);
		r.put("message", message);
		r.put("msg", message);
		return r;
	}

	// ---------------------------------------------------------------- uploads and files

	synchronized Map<String, Object> upload(String path, Map<String, String> fields, List<Object[]> parts) {
		String uid = String.valueOf(fields.get("u_id"));
		Map<String, Object> user = users.get(uid);
		if (user == null) {
			return fail(603, "用户不存在");
		}
		if (parts.isEmpty()) {
			return fail(603, "没有文件");
		}
		String folder = path.equals("/sysplan/headfile") ? "Avatar" : path.equals("/sysplan/albumfile") ? "Album" : "Upload";
		String time = now();
		List<Map<String, Object>> saved = new ArrayList<Map<String, Object>>();
		for (Object[] part : parts) {
			String name = newId("") + "_" + new java.io.File(String.valueOf(part[1])).getName();
			files.put(folder + "/" + uid + "/" + name, (byte[]) part[2]);
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			if (folder.equals("Avatar")) {
				user.put("u_img_url", "Avatar/" + uid + "/");
				user.put("u_img_filename", name);
				return reply(601, "上传成功", list(userView(user)));
			} else if (folder.equals("Album")) {
				item.put("id", newId("A"));
				item.put("u_id", uid);
				item.put("photo_content", s(fields.get("photo_content")));
				item.put("photo_date", s(fields.get("photo_date")));
				item.put("gestational_weeks", s(fields.get("gestational_weeks")));
				item.put("photo_path", "Album/" + uid);
				item.put("photo_filename", name);
				item.put("creatdatetime", time);
				albums.add(item);
			} else {
				item.put("url", folder + "/" + uid + "/" + name);
			}
			saved.add(item);
		}
		return reply(601, "上传成功", saved);
	}

	/** A stored file, or under apk/ the newest release's package (a small placeholder file). */
	synchronized byte[] file(String path) {
		Map<String, Object> latest = release != null ? release : seed("releases").get(0);
		if (path.equals("apk/" + latest.get("url"))) {
			return ("zenvemex " + latest.get("vn") + " (" + latest.get("vc") + ")").getBytes(StandardCharsets.UTF_8);
		}
		return files.get(path);
	}

	// ---------------------------------------------------------------- IM relay

	synchronized Map<String, Object> imSend(Map<String, Object> message) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		if (s(message.get("from")).isEmpty() || s(message.get("to")).isEmpty()) {
			r.put("code", 603);
			r.put("message", "from and to are required");
			return r;
		}
		Map<String, Object> stored = new LinkedHashMap<String, Object>(message);
		stored.put("seq", (long) messages.size() + 1);
		stored.putIfAbsent("msgId", UUID.randomUUID().toString());
		stored.putIfAbsent("time", System.currentTimeMillis());
		messages.add(stored);
		r.put("code", 601);
		r.put("seq", stored.get("seq"));
		r.put("msgId", stored.get("msgId"));
		return r;
	}

	/**
	 * A login makes the device the account's one; a fetch from any other device of the account
	 * is refused with 175004 (the IM SDK's kicked-off code), which ends that device's session.
	 */
	synchronized Map<String, Object> imFetch(String account, String device, boolean login, long after) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		if (login) {
			imDevices.put(account, device);
		} else if (!java.util.Objects.equals(device, imDevices.getOrDefault(account, device))) {
			r.put("code", 175004);
			r.put("message", "账号在其他设备登录");
			return r;
		}
		r.put("code", 601);
		r.put("data", where(messages, m -> String.valueOf(account).equals(m.get("to")) && (Long) m.get("seq") > after));
		return r;
	}

	/** A two-way call placed for a cloud (sub) account: the signature is MD5(sid + token + timestamp), upper case. */
	synchronized Map<String, Object> imCallback(Map<String, String> p) {
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		List<Map<String, Object>> found = where(users.values(), u -> s(p.get("sid")).equals(u.get("u_clound_account")));
		if (found.isEmpty() || !md5(p.get("sid") + found.get(0).get("u_clound_password") + p.get("timestamp")).toUpperCase().equals(p.get("sig"))) {
			r.put("statusCode", "111004");
			r.put("statusMsg", "鉴权失败");
		} else if (s(p.get("from")).isEmpty() || s(p.get("to")).isEmpty()) {
			r.put("statusCode", "111110");
			r.put("statusMsg", "主叫或被叫号码为空");
		} else {
			BabyCareServer.log("call " + p.get("from") + " -> " + p.get("to") + " (" + p.get("userData") + ")");
			r.put("statusCode", "000000");
			r.put("callSid", newId("CS"));
		}
		return r;
	}

	synchronized Map<String, Object> imFile(String name, byte[] data) {
		String path = "im/" + newId("") + "/" + new java.io.File(String.valueOf(name)).getName();
		files.put(path, data);
		Map<String, Object> r = new LinkedHashMap<String, Object>();
		r.put("code", 601);
		r.put("url", "http://files.example/" + path);
		return r;
	}
}
