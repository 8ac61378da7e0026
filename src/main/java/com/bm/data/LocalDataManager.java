/*
 * Routes the app's local reads and writes for weights, heart rates, chat messages, contacts,
 * friendship requests, recent contacts, baby-plan records and notifications to per-entity DAO
 * objects, and keeps a few flags in a private SharedPreferences file. A single instance is handed
 * out by getInstance, which on its first call stores the Context and opens the "USERSHARE"
 * preferences in static fields. Every other method depends on those fields, so getInstance must
 * run before any of them. Each method builds a fresh DAO from the stored context, expresses its
 * filter as a map of column names to text values or as raw SQL, and returns the DAO's result.
 * Queries that belong to the signed-in user take that user's id from the "U_ID" preference, and
 * many methods return null, 0 or false without touching the database when a required string
 * argument is empty.
 */
package com.bm.data;

import android.util.Log;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.bm.data.dao.BabyPlanNotificationDao;
import com.bm.data.dao.BabyPlanRecordDao;
import com.bm.data.dao.BaseDao;
import com.bm.data.dao.ContactDao;
import com.bm.data.dao.FriendshipMessageDao;
import com.bm.data.dao.HeartRateDao;
import com.bm.data.dao.MessageDao;
import com.bm.data.dao.RecentContactDao;
import com.bm.data.dao.WeightDao;
import com.bm.data.dao.base.EntityDao;
import com.bm.data.entity.BabyPlanNotification;
import com.bm.data.entity.BabyPlanRecord;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.FriendshipMessage;
import com.bm.data.entity.HeartRate;
import com.bm.data.entity.RecentContact;
import com.bm.data.entity.TalkMessage;
import com.bm.data.entity.Weight;
import com.bm.util.LastChatStore;
import com.bm.util.Logger;
import com.bm.util.Md5Utils;
import com.bm.util.SortUtils;
import com.bm.util.Util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LocalDataManager {
	private final static String TAG = "LocalDataManager";
	/**
	 * Created eagerly at class load; it carries no per-instance state, since everything it works
	 * with lives in the static fields below.
	 */
	private static final LocalDataManager INSTANCE = new LocalDataManager();

	/**
	 * Set by the first getInstance call and never replaced afterwards; every DAO in this class is
	 * constructed from it, and it is null until getInstance has run.
	 */
	private static Context context;

	/**
	 * Opened from the first context given to getInstance; read for "U_ID", the news read marker
	 * and the device flag, so any method touching it needs getInstance to have run first.
	 */
	private static SharedPreferences preferences;

	private LocalDataManager() {
	}

	public static LocalDataManager getInstance(Context context) {
		// Only the first context is kept; later calls ignore their argument and return the same
		// instance. A null argument on the first call makes the getSharedPreferences call throw a
		// NullPointerException.
		if (LocalDataManager.context == null) {
			LocalDataManager.context = context;
			preferences = LocalDataManager.context.getSharedPreferences(
					"USERSHARE", Context.MODE_PRIVATE);
		}
		return INSTANCE;
	}

	/**
	 * Orders this user's rows newest first and keeps index 0, so the row with the greatest _date
	 * wins; an empty phone or no rows gives null.
	 */
	public Weight getLatestWeight(String phone) {
		Weight result = null;
		if (!TextUtils.isEmpty(phone)) {
			WeightDao dao = new WeightDao(context);
			String[] selectionArgs = {phone};

			// The ORDER BY rides inside the selection string after the _name placeholder, because
			// only selection and args are set on the condition.
			String orderBy = "_name=? ORDER BY _date DESC;";
			BaseDao.QueryCondition qc = new BaseDao.QueryCondition();
			qc.selection = orderBy;
			qc.args = selectionArgs;
			List<Weight> weights = dao.query(qc);
			if (weights != null && weights.size() > 0) {
				result = weights.get(0);
			}
		}

		return result;
	}

	/**
	 * Returns null for an empty phone, otherwise every weight row whose _name equals the phone, in
	 * the order the DAO returns them.
	 */
	public List<Weight> getWeightsByName(String phone) {
		List<Weight> weights = null;
		if (TextUtils.isEmpty(phone)) {
			return weights;
		} else {
			WeightDao dao = new WeightDao(context);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("_name", phone);
			weights = dao.query(params);
			return weights;
		}
	}

	public List<Weight> getWeeklyWeights(String phone) {
		List<Weight> weights = null;
		if (TextUtils.isEmpty(phone)) {
			return weights;
		} else {
			WeightDao dao = new WeightDao(context);
			StringBuilder sql = new StringBuilder();
			// The inner query restricts rows to this user and sorts them newest first; the outer
			// GROUP BY _week then yields one row per distinct _week value. The table name is built
			// as "Table_" plus the entity's simple name, giving Table_Weight.
			sql.append("SELECT * FROM ")
					.append("(SELECT * FROM Table_")
					.append(Weight.class.getSimpleName())
					.append(" AS _W WHERE _W._name=? ORDER BY _W._date DESC) AS _WW")
					.append(" GROUP BY _WW._week;");
			String[] selectionArgs = {phone};
			weights = dao.rawQuery(sql.toString(), selectionArgs);
			return weights;
		}
	}

	public List<Weight> getRecentWeights(String phone) {
		List<Weight> weights = null;
		if (TextUtils.isEmpty(phone)) {
			return weights;
		} else {
			WeightDao dao = new WeightDao(context);
			StringBuilder sql = new StringBuilder();
			// Same table-name rule as getWeeklyWeights; rows with _week up to 13 pass, newest
			// first, so weeks 1 through 13 are kept and week 14 is dropped.
			sql.append("SELECT * FROM ")
					.append("Table_")
					.append(Weight.class.getSimpleName())
					.append(" AS _W WHERE _W._name=? AND _W._week<=13 ORDER BY _W._date DESC");

			String[] selectionArgs = {phone};
			weights = dao.rawQuery(sql.toString(), selectionArgs);

			return weights;
		}
	}

	/**
	 * 判断指定用户体重是否存在
	 * 
	 * @param phone
	 *            用户手机号码
	 * @return boolean 存在或不存在
	 */
	public boolean hasWeight(String phone) {
		boolean exist = false;
		if (!TextUtils.isEmpty(phone)) {
			WeightDao dao = new WeightDao(context);
			int count = dao.deleteById(phone);
			exist = count > 0;
		}

		return exist;
	}

	/**
	 * 判断指定用户心率是否存在
	 * 
	 * @param phone
	 *            用户手机号码
	 * @return boolean 存在或不存在
	 */
	public boolean hasHeartRates(String phone) {
		boolean exist = false;
		if (!TextUtils.isEmpty(phone)) {
			HeartRateDao dao = new HeartRateDao(context);
			int count = dao.countByOwner(phone);
			exist = count > 0;
		}

		return exist;
	}

	/**
	 * A null entity is dropped without any database access; otherwise one insert per call.
	 */
	public void saveWeight(Weight entity) {
		if (entity != null) {
			WeightDao dao = new WeightDao(context);
			dao.insert(entity);
		}
	}

	public void purgeMessages() {
		MessageDao mDao = new MessageDao(context);
		List<TalkMessage> list = mDao.findAll();
		for (TalkMessage m : list) {
			Util.logObject(m);
		}
	}

	/**
	 * 标记为发送失败
	 * 
	 * @param msgId
	 */
	public void deleteMessage(String msgId) {
		MessageDao mDao = new MessageDao(context);
		mDao.markFailed(msgId);
	}

	/**
	 * Loads every stored message into memory and marks those still in SENDING as failed by id, one
	 * markFailed call per match; null entries in the list are skipped.
	 */
	public void deleteSendingMessages() {
		MessageDao mDao = new MessageDao(context);
		List<TalkMessage> list = mDao.findAll();
		for (TalkMessage message : list) {
			if (message != null
					&& message.status == TalkMessage.MessageStatus.SENDING) {
				mDao.markFailed(message.getId());
			}
		}
	}

	public TalkMessage getMessage(String msgId) {
		TalkMessage message = null;
		// An empty id gives null without creating a DAO.
		if (!TextUtils.isEmpty(msgId)) {
			MessageDao mDao = new MessageDao(context);
			message = (TalkMessage) mDao.findById(msgId);
		}

		return message;
	}

	/**
	 * 消息发送后服务器返回新id，替换本地记录的旧id
	 */
	public void updateMessageId(String newId, String oldId) {
		// Both ids must be non-empty, or the call does nothing.
		if (!TextUtils.isEmpty(newId) && !TextUtils.isEmpty(oldId)) {
			new MessageDao(context).updateId(newId, oldId);
		}
	}

	public void saveMessage(TalkMessage msg) {
		if (msg != null) {
			MessageDao mDao = new MessageDao(context);
			mDao.insert(msg);
		}
	}

	/**
	 * 获取跟目标用户之间所有提醒消息
	 * 
	 * @param from
	 *            发送人
	 * @param to
	 *            接收人
	 * @return 消息列表
	 */
	public List<TalkMessage> getMessages(String from, String to) {
		List<TalkMessage> messages = null;
		if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
			MessageDao mDao = new MessageDao(context);
			messages = mDao.listMessages(from, to);
		}

		return messages;
	}

	/**
	 * pageIndex and pageSize go to the DAO unchecked; an empty id on either side gives null.
	 */
	public List<TalkMessage> getMessagesPage(String from, String to,
			int pageIndex, int pageSize) {
		List<TalkMessage> messages = null;
		if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
			MessageDao mDao = new MessageDao(context);
			messages = mDao.listPagedMessages(from, to, pageIndex, pageSize);
		}

		return messages;
	}

	/**
	 * 标记已读,count表示标记了的记录条数
	 * 
	 * @param from
	 * @param to
	 * @return
	 */
	public int countMessagesOf(String from, String to) {
		int count = 0;
		if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
			MessageDao mDao = new MessageDao(context);
			count = mDao.markRead(from, to);

		}
		return count;
	}

	/**
	 * 获取指定消息数量
	 * 
	 * @param from
	 * @param to
	 * @return
	 */
	public int countMessagesBetween(String from, String to) {
		int count = 0;
		// Only from is checked here; to may be empty or null and is passed to countUnread as it
		// is.
		if (!TextUtils.isEmpty(from)) {
			MessageDao mDao = new MessageDao(context);
			count = mDao.countUnread(from, to);
		}

		return count;
	}

	public void updateMessage(TalkMessage tm) {
		if (tm != null) {
			MessageDao mDao = new MessageDao(context);
			mDao.update(tm);
		}
	}

	/**
	 * 删除跟指定用户之间的所有消息
	 * 
	 * @param from
	 *            发送人
	 * @param to
	 *            接收人
	 */
	public void removeMessages(String from, String to) {
		if (!TextUtils.isEmpty(from) && !TextUtils.isEmpty(to)) {
			MessageDao mDao = new MessageDao(context);
			mDao.deleteConversation(from, to);
		}
	}

	/**
	 * 删除当前未发送成功和发送中的消息
	 */
	public int countUnsentMessages(String userID) {
		int count = 0;
		if (!TextUtils.isEmpty(userID)) {
			MessageDao mDao = new MessageDao(context);
			count = mDao.deleteByUser(userID);
		}

		return count;
	}

	/**
	 * 删除双方之间所有消息
	 * 
	 * @return 删除条目数
	 */
	public int deleteMessages(String from, String to) {
		Logger.verbose("清理消息:" + from + "/" + to);
		int count = 0;
		if (!TextUtils.isEmpty(to) && !TextUtils.isEmpty(from)) {
			MessageDao mDao = new MessageDao(context);
			count = mDao.deleteConversation(from, to);
		}
		return count;
	}

	public int deleteMessagesByIds(String... ids) {
		int count = 0;
		if (ids != null && ids.length != 0) {
			MessageDao mDao = new MessageDao(context);
			String userID = preferences.getString("U_ID", null);
			count = mDao.countUnreadForAll(ids, userID);
		}
		return count;
	}

	/**
	 * 获取指定的联系人
	 * 
	 * @param jid
	 *            目标通信Id
	 * @return 查询到的实体对象
	 */
	public ContactInfo getFriend(String jid) {
		ContactInfo entity = null;
		if (!TextUtils.isEmpty(jid)) {
			Logger.verbose("查询是否在我的好友列表中，id:" + jid);
			// The lookup pairs the jid with the stored "U_ID", which is null if it was never
			// saved, so results are limited to the signed-in user's contacts.
			String userID = preferences.getString("U_ID", null);
			ContactDao dao = new ContactDao(context);
			entity = dao.findByJid(jid, userID);
		}

		return entity;
	}

	/**
	 * 获取好友列表
	 */
	public List<ContactInfo> getFriends(String type) {
		List<ContactInfo> contacts = null;
		if (!TextUtils.isEmpty(type)) {
			ContactDao dao = new ContactDao(context);
			contacts = dao.findByOwner(type);
		}

		return contacts;
	}

	public void updateFriendStatus(String _jid, String _status) {
		if (!TextUtils.isEmpty(_jid) && !TextUtils.isEmpty(_status)) {
			ContactDao dao = new ContactDao(context);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("_jid", _jid);
			// Matches on _jid alone, without the current user, and updates only the first matching
			// row; with no match nothing is written.
			List<ContactInfo> results = dao.query(params);
			if (results != null && results.size() > 0) {
				ContactInfo contact = results.get(0);
				contact.setStatus(_status);
				dao.update(contact);
			}
		}
	}

	/**
	 * 根据voip账号查询本地联系人
	 * 
	 * @param voipAccount
	 *            voip账号
	 * @return 本地联系人
	 */
	public ContactInfo findContactByVoipAccount(String voipAccount) {
		ContactInfo contact = null;
		// Both the voip account and the stored user id must be non-empty; the user id goes in the
		// _phone column, which is how contact rows are tied to their owner in these queries.
		String userID = preferences.getString("U_ID", null);

		if (!Util.isNullString(voipAccount) && !Util.isNullString(userID)) {
			ContactDao dao = new ContactDao(context);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("_phone", userID);
			params.put("_voipAccount", voipAccount);
			List<ContactInfo> results = dao.query(params);
			if (!Util.isCollectionEmpty(results)) {
				contact = results.get(0);
			}
		}

		return contact;
	}

	/**
	 * Looks up by primary id with no user scoping, unlike getContactByJid.
	 */
	public ContactInfo getContact(String cid) {
		ContactInfo contact = null;
		if (!TextUtils.isEmpty(cid)) {
			ContactDao dao = new ContactDao(context);
			contact = dao.findById(cid);
		}

		return contact;
	}

	/**
	 * Same lookup as getFriend, without the log line.
	 */
	public ContactInfo getContactByJid(String jid) {
		ContactInfo contact = null;
		if (!TextUtils.isEmpty(jid)) {
			String userID = preferences.getString("U_ID", null);
			ContactDao dao = new ContactDao(context);
			contact = dao.findByJid(jid, userID);
		}

		return contact;
	}

	public int countContacts(String owner) {
		int count = 0;
		if (!TextUtils.isEmpty(owner)) {
			ContactDao dao = new ContactDao(context);
			count = dao.countByOwner(owner);
		}

		return count;
	}

	/**
	 * 删除本地联系人
	 * 
	 * @param jid
	 *            本地联系人的jid
	 * @return 影响条目数
	 */
	public int deleteFriend(String jid) {
		int count = 0;
		if (!TextUtils.isEmpty(jid)) {

			// Order matters: the contact is read first so its username can remove the matching
			// recent-contact row, then a refresh broadcast goes out, and only then is the contact
			// row deleted; deleting first would leave no row to read the username from.
			String userID = preferences.getString("U_ID", null);
			ContactDao dao = new ContactDao(context);
			ContactInfo contact = dao.findByJid(jid, userID);
			if (contact != null) {
				// The recent-contact row is keyed by the contact's username here, which is what
				// ties the two tables together.
				removeRecentContact(contact.getUsername());
			}

			// Sent so that recent-contact listeners reload; it goes out before deleteFriend runs
			// and even when no contact was found.
			Intent refreshRecents = new Intent(
					"com.bm.action.recentcontact.refresh");
			context.sendBroadcast(refreshRecents);

			// Returns the rows removed for this jid and user; stays 0 when jid is empty.
			count = dao.deleteFriend(jid, userID);

		}

		return count;
	}

	/**
	 * Synchronized on the single instance, so concurrent saveFriend calls run one at a time; no
	 * other method in this class takes that lock.
	 */
	public synchronized void saveFriend(ContactInfo friend) {
		if (friend != null) {
			ContactDao dao = new ContactDao(context);
			dao.insert(friend);
		}
	}

	/**
	 * 获取本地好友联系人
	 * 
	 * @return 查询到的实体对象列表
	 */
	public List<ContactInfo> getFriendList() {
		// Filters on status "3", type "friend" and the current user in _phone; getDoctors and
		// getPublicAccounts repeat this query with types "doctor" and "public", and getFirstDoctor
		// with "firstdoctor" for a caller-supplied user.
		ContactDao dao = new ContactDao(context);
		String userID = preferences.getString("U_ID", null);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_phone", userID);
		params.put("_status", "3");
		params.put("_type", "friend");
		List<ContactInfo> results = dao.query(params);

		return results;
	}

	/**
	 * 按名字或账号搜索当前用户的联系人
	 */
	public List<ContactInfo> searchContacts(String keyword) {
		String userID = preferences.getString("U_ID", null);
		// An empty keyword or no stored user gives a new empty list rather than null.
		if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(userID)) {
			return new ArrayList<ContactInfo>();
		}
		return new ContactDao(context).search(userID, keyword);
	}

	/**
	 * Returns rows across every owner, with no filter.
	 */
	public List<ContactInfo> getAllContacts() {
		ContactDao dao = new ContactDao(context);
		return dao.findAll();
	}

	public List<ContactInfo> getDoctors() {
		ContactDao dao = new ContactDao(context);
		String userID = preferences.getString("U_ID", null);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_phone", userID);
		params.put("_status", "3");
		params.put("_type", "doctor");
		List<ContactInfo> results = dao.query(params);

		return results;
	}

	public List<ContactInfo> getPublicAccounts() {
		ContactDao dao = new ContactDao(context);
		String userID = preferences.getString("U_ID", null);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_phone", userID);
		params.put("_status", "3");
		params.put("_type", "public");
		List<ContactInfo> results = dao.query(params);

		return results;
	}

	/**
	 * Unlike the other contact queries, the user id comes from the caller; the first matching row
	 * wins and an empty result gives null.
	 */
	public ContactInfo getFirstDoctor(String userID) {
		ContactDao dao = new ContactDao(context);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_phone", userID);
		params.put("_status", "3");
		params.put("_type", "firstdoctor");

		List<ContactInfo> results = dao.query(params);

		if (!Util.isCollectionEmpty(results)) {
			return results.get(0);
		} else {
			return null;
		}
	}

	/**
	 * 检测是否有首诊医生联系人
	 * 
	 * @return 是否存在
	 */
	public boolean hasFirstDoctor(String userID) {
		// The result is only whether getFirstDoctor found a row; the two log lines do not affect
		// it.
		ContactInfo contact = getFirstDoctor(userID);

		Logger.verbose("hasFirstDoctor:" + Util.toJson(contact));
		Logger.verbose("hasFirstDoctor:" + (contact != null));

		return contact != null;
	}

	/**
	 * 检测是否有公众账号
	 */
	public boolean hasPublicAccounts(String userID) {
		// Answers from getPublicAccounts, which scopes by the stored "U_ID" preference.
		List<ContactInfo> accounts = getPublicAccounts();
		return !Util.isCollectionEmpty(accounts);
	}

	public void saveUserSession(String session) {
		// Delegated to LastChatStore's user-head slot; getUserSession reads the same slot back.
		LastChatStore.getInstance(context).saveUserHead(session);
	}

	public String getUserSession() {
		return LastChatStore.getInstance(context).getUserHead();
	}

	/**
	 * 保存好友请求
	 * 
	 * @param msg
	 *            请求数据
	 */
	public void saveFriendshipMessage(FriendshipMessage msg) {
		if (msg != null) {
			FriendshipMessageDao dao = new FriendshipMessageDao(context);
			dao.insert(msg);
		}
	}

	/**
	 * 获取待处理好友请求
	 * 
	 * @return 好友请求列表
	 */
	public List<FriendshipMessage> getFriendshipMessages() {
		// Returns the requests addressed to the current user, matched on _touid.
		FriendshipMessageDao dao = new FriendshipMessageDao(context);
		String userID = preferences.getString("U_ID", null);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_touid", userID);
		List<FriendshipMessage> results = dao.query(params);

		return results;
	}

	/**
	 * Loads the same rows as getFriendshipMessages and returns the list size, or 0 when the DAO
	 * returns null.
	 */
	public int countFriendshipMessages() {
		int count = 0;
		FriendshipMessageDao dao = new FriendshipMessageDao(context);
		String userID = preferences.getString("U_ID", null);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_touid", userID);
		List<FriendshipMessage> results = dao.query(params);
		if (results != null) {
			count = results.size();
		}

		return count;
	}

	public int clearFriendshipMessages(String owner) {
		int count = 0;
		if (!TextUtils.isEmpty(owner)) {
			FriendshipMessageDao dao = new FriendshipMessageDao(context);
			count = dao.count(owner);
		}
		return count;
	}

	public void saveRecentContact(String owner, String sessionID,
			String nick, String avatar) {
		// All four fields must be present, with avatar checked through Util.isNullString instead
		// of TextUtils.isEmpty; if any check fails nothing is written.
		if (!TextUtils.isEmpty(owner) && !TextUtils.isEmpty(sessionID)
				&& !TextUtils.isEmpty(nick) && !Util.isNullString(avatar)) {
			RecentContactDao dao = new RecentContactDao(context);
			dao.saveOrUpdate(owner, sessionID, nick, avatar);
		}

	}

	public int removeRecentContact(String id) {
		int deleted = 0;
		if (!TextUtils.isEmpty(id)) {
			RecentContactDao dao = new RecentContactDao(context);
			// Builds a RecentContact with only cid set and hands it to delete; returns the DAO's
			// count, or 0 for an empty id.
			RecentContact recent = new RecentContact();
			recent.setCid(id);
			deleted = dao.delete(recent);
		}

		return deleted;
	}

	/**
	 * Returns rows whose _owner equals userID, or null when userID is empty.
	 */
	public List<RecentContact> getRecentContacts(String userID) {
		List<RecentContact> contacts = null;
		if (TextUtils.isEmpty(userID)) {
			return contacts;
		} else {
			Logger.verbose("获取最近联系人:" + userID);
			RecentContactDao dao = new RecentContactDao(context);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("_owner", userID);
			contacts = dao.query(params);
			return contacts;
		}
	}

	public void clearRecentContacts(String owner) {
		// Logged at DEBUG level even for an empty owner, which then deletes nothing.
		Logger.logWithLevel(TAG, "清理最近联系人:" + owner, Log.DEBUG);
		if (!TextUtils.isEmpty(owner)) {
			RecentContactDao dao = new RecentContactDao(context);
			dao.deleteByOwner(owner);
		}
	}

	/**
	 * No null check here, unlike saveWeight; hr goes straight to insert.
	 */
	public void saveHeartRate(HeartRate hr) {
		HeartRateDao dao = new HeartRateDao(context);
		dao.insert(hr);
	}

	/**
	 * 删除指定心率记录
	 * 
	 * @return 是否删除了记录
	 */
	public boolean deleteHeartRate(String id) {
		// Short-circuits, so an empty id returns false without creating the DAO.
		return !TextUtils.isEmpty(id) && new HeartRateDao(context).deleteById(id) > 0;
	}

	public List<HeartRate> getHeartRates(String owner) {
		List<HeartRate> results = null;
		if (TextUtils.isEmpty(owner)) {
			return results;
		} else {
			HeartRateDao dao = new HeartRateDao(context);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("_owner", owner);
			results = dao.query(params);
			return results;
		}
	}

	public List<HeartRate> getLatestHeartRatePerWeek(String owner) {
		List<HeartRate> results = null;
		if (TextUtils.isEmpty(owner)) {
			return results;
		} else {
			HeartRateDao dao = new HeartRateDao(context);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("_owner", owner);
			// Loads all of the owner's rows, then groups them in memory by getHrWeek.
			List<HeartRate> all = dao.query(params);
			if (all != null) {
				// Stays null when the query returns an empty list, so the method then returns null
				// rather than an empty list.
				Map<String, List<HeartRate>> grouped = null;
				for (HeartRate item : all) {
					if (grouped == null) {
						grouped = new HashMap<String, List<HeartRate>>();
					}

					// Rows with equal week strings share one list; null is a valid HashMap key, so
					// rows without a week form their own group.
					String key = item.getHrWeek();
					if (grouped.containsKey(item.getHrWeek())) {
						grouped.get(key).add(item);
					} else {
						List<HeartRate> list = new ArrayList<HeartRate>();
						list.add(item);
						grouped.put(key, list);
					}
				}

				if (grouped != null) {
					try {
						// Each group is sorted with a comparator built reflectively from getHrDate
						// and "desc", and only the head of each sorted group is kept, so a week
						// holding three readings adds exactly one row.
						Method method = HeartRate.class.getMethod("getHrDate");
						Comparator<HeartRate> comparator = new SortUtils.MethodComparator<HeartRate>(
								method, "desc");
						results = new ArrayList<HeartRate>();
						// Iteration follows HashMap key order, so the weeks in the output come in
						// no particular order.
						for (String k : grouped.keySet()) {
							Collections.sort(grouped.get(k), comparator);
							results.add(grouped.get(k).get(0));
						}
					} catch (NoSuchMethodException e) {
						e.printStackTrace();
					}
				}

			}

			return results;
		}
	}

	/**
	 * 获取分页宝宝计划记录
	 * 
	 * @param owner
	 * @param dayIndex
	 * @param defaultCount
	 * @param isLoad
	 * @return
	 */
	public List<BabyPlanRecord> getPagedBabyPlanRecords(String owner,
			int dayIndex, int defaultCount, boolean isLoad) {
		BabyPlanRecordDao dao = new BabyPlanRecordDao(context);

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_phone", owner);
		// dayIndex is matched against _type, and isLoad, as "true" or "false", against _checked.
		params.put("_type", dayIndex + "");
		params.put("_checked", isLoad + "");

		// buildCondition turns the map into a selection and args so that a limit string can be
		// passed alongside them to queryPaged.
		BaseDao.QueryCondition condition = dao.buildCondition(params);
		// With defaultCount 10 the limit string is "0,10". At most three of the returned rows are
		// kept, and the result is a subList view over the query result.
		String limitClause = "0," + defaultCount;

		List<BabyPlanRecord> resultAll = dao.queryPaged(condition.selection, condition.args,
				limitClause);
		List<BabyPlanRecord> results = null;
		if (resultAll != null && resultAll.size() > 3) {
			results = resultAll.subList(0, 3);
		} else {
			results = resultAll;
		}

		return results;
	}

	/**
	 * 获取对应时间周期的记录
	 * 
	 * @param owner
	 * @param stage
	 * @return
	 */
	public List<BabyPlanRecord> getBabyPlanRecordsByType(String owner,
			int stage) {

		BabyPlanRecordDao dao = new BabyPlanRecordDao(context);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_phone", owner);
		// stage becomes its decimal string in _type, the same column that getPagedBabyPlanRecords
		// fills from dayIndex.
		params.put("_type", stage + "");

		List<BabyPlanRecord> results = dao.query(params);
		return results;
	}

	/**
	 * True when any row has _phone equal to owner; the full list is loaded just to test that.
	 */
	public boolean hasBabyPlanRecords(String owner) {
		BabyPlanRecordDao dao = new BabyPlanRecordDao(context);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_phone", owner);

		List<BabyPlanRecord> results = dao.query(params);

		return results != null && results.size() > 0 ? true : false;
	}

	/**
	 * 批量保存宝宝提醒记录
	 * 
	 * @param records
	 */
	public void saveBabyPlanRecords(List<BabyPlanRecord> records) {
		// Inserts records one at a time, each through a new DAO from saveBabyPlanRecord; a null
		// list throws NullPointerException from the for-each loop.
		for (BabyPlanRecord record : records) {
			saveBabyPlanRecord(record);
		}
	}

	public void saveBabyPlanRecord(BabyPlanRecord record) {
		BabyPlanRecordDao dao = new BabyPlanRecordDao(context);
		dao.insert(record);
	}

	public void updateBabyPlanRecord(BabyPlanRecord record) {
		BabyPlanRecordDao dao = new BabyPlanRecordDao(context);
		dao.update(record);
	}

	public void saveBabyPlanNotifications(List<BabyPlanNotification> notes) {
		// Same pattern as saveBabyPlanRecords: one insert per notification, and a null list
		// throws.
		for (BabyPlanNotification aNote : notes) {
			saveBabyPlanNotification(aNote);
		}
	}

	public void saveBabyPlanNotification(BabyPlanNotification note) {
		BabyPlanNotificationDao dao = new BabyPlanNotificationDao(context);
		dao.insert(note);
	}

	public boolean hasBabyPlanNotifications(String owner) {
		BabyPlanNotificationDao dao = new BabyPlanNotificationDao(context);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_phone", owner);
		List<BabyPlanNotification> results = dao.query(params);
		return results != null && results.size() > 0;
	}

	public List<BabyPlanNotification> getBabyPlanNotifications(String owner,
			int stage) {
		BabyPlanNotificationDao dao = new BabyPlanNotificationDao(context);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_phone", owner);
		// Filters by owner and by stage, compared as text in _stage.
		params.put("_stage", stage + "");
		List<BabyPlanNotification> results = dao.query(params);

		return results;
	}

	public void updateBabyPlanNotification(BabyPlanNotification note) {
		BabyPlanNotificationDao dao = new BabyPlanNotificationDao(context);
		dao.update(note);
	}

	public BabyPlanNotification getBabyPlanNotification(
			String recordID, String owner) {
		BabyPlanNotificationDao dao = new BabyPlanNotificationDao(context);
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_id", recordID);
		// owner + "" turns a null owner into the string "null" instead of putting a null value in
		// the map.
		params.put("_phone", owner + "");
		List<BabyPlanNotification> results = dao.query(params);

		// Returns the first match, or null.
		return results != null && results.size() > 0 ? results.get(0) : null;
	}

	public <T> List<T> getUnsentEntities(EntityDao<T> dao) {
		// Generic over the DAO the caller supplies: returns rows whose _sended column equals the
		// text "false".
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("_sended", "false");
		List<T> results = dao.query(params);
		return results;
	}

	public <T> void updateEntity(EntityDao<T> dao, T obj) {
		// Any exception from update is caught and dropped, so the method gives no signal either
		// way.
		try {

			dao.update(obj);
		} catch (Exception e) {

		}

	}

	public boolean messageExists(String msgID) {
		// No empty-id guard here, unlike getMessage; the id goes straight to findById.
		MessageDao dao = new MessageDao(context);
		TalkMessage message = (TalkMessage) dao.findById(msgID);
		Logger.verbose("messageExists:" + Util.toJson(message));
		return message != null;
	}

	public boolean isNewsRead(Map<String, Object> news, String userID) {
		// Only one read marker is stored: the MD5 hex of ID, title and user id concatenated, under
		// "is_cog_readed". An item counts as read only if its hash equals that marker, so marking
		// a second item read makes the first one report unread again.
		boolean isRead = true;
		String newsID = (String) news.get("ID");
		String newsTitle = (String) news.get("news_title");

		// A missing ID or title is treated as read, returning true early.
		if (Util.isNullString(newsID) || Util.isNullString(newsTitle)) {
			return isRead;
		}

		String token = preferences.getString("is_cog_readed", null);
		if (Util.isNullString(token)) {
			isRead = false;
		} else {
			// userID is concatenated as it is, so a null userID adds the text "null" to the hashed
			// string.
			String sn = Md5Utils.md5Hex(newsID + newsTitle + userID);
			isRead = token.equals(sn);
		}

		return isRead;
	}

	/**
	 * 标记资讯消息为已读
	 * 
	 * @param news
	 *            资讯消息索引
	 * @return 成功，失败
	 */
	public boolean markNewsRead(Map<String, Object> news, String userID) {
		String newsID = (String) news.get("ID");
		String newsTitle = (String) news.get("news_title");

		if (Util.isNullString(newsID) || Util.isNullString(newsTitle)) {
			return false;
		}

		boolean result = false;

		try {

			// Overwrites the single marker read by isNewsRead; commit writes synchronously, and
			// any exception leaves result false.
			SharedPreferences.Editor editor = preferences.edit();
			String sn = Md5Utils.md5Hex(newsID + newsTitle + userID);
			editor.putString("is_cog_readed", sn);
			editor.commit();

			result = true;

		} catch (Exception e) {
		}

		return result;
	}

	/**
	 * 用于标记用户是否点击过选项
	 *
	 * @return
	 */
	public boolean isDeviceFuncClicked() {
		// Reports false until markDeviceFuncClicked has committed true; nothing in this class
		// resets it.
		return preferences.getBoolean("device_func_clicked", false);
	}

	/**
	 * 保存记号
	 *
	 * @return 是否成功保存
	 */
	public boolean markDeviceFuncClicked() {
		boolean result = false;

		try {
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("device_func_clicked", true);
			editor.commit();
			result = true;
		} catch (Exception e) {
		}

		return result;
	}

}
