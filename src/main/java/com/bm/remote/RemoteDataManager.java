/*
 * Wraps the app's remote calls. Most public methods pack their arguments into an ordered Object
 * list, often with a HashMap of named fields. They pass that list and an RPC method name to
 * HttpHelper.invokeRpc and return the raw response string, or null when a required argument is
 * blank or the call throws. A few methods instead build a signed URL path with buildSignedUrl and
 * send it with an empty form through HttpHelper.postForm. The sync and fetch methods parse
 * contact-list responses and turn each entry into a ContactInfo keyed by an MD5 of group, contact
 * id and current uid, which they hand to LocalDataManager. getInstance must run first, because it
 * fills the static context, preferences and contact store the other methods read; successful
 * relation changes also push a JSON notice to the other user through TalkManager.
 */
package com.bm.remote;

import android.util.Log;
import android.content.Context;
import android.content.SharedPreferences;

import com.zenvemex.app.BMApplication;
import com.bm.data.LocalDataManager;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.Doctor;
import com.bm.data.entity.FriendshipMessage;
import com.bm.data.entity.HeartRate;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.DoctorTypeProvider;
import com.bm.data.typetoken.FriendParser;
import com.bm.data.typetoken.JsonParser3;
import com.bm.talk.TalkManager;
import com.bm.util.CommonUtils;
import com.bm.util.Logger;
import com.bm.util.Md5Utils;
import com.bm.util.Util;
import com.example.zenvemex.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RemoteDataManager {
	/**
	 * Log tag used when listContacts or getFriendsOf finds no stored uid.
	 */
	private static final String TAG = "RemoteDataManager";
	/**
	 * Local store that the sync and fetch methods pass each ContactInfo to; it is looked up again
	 * on every getInstance call.
	 */
	private static LocalDataManager contactStore;
	/**
	 * Set only by the first getInstance call and then kept for the life of the process;
	 * TalkManager.init and the SMS resource lookup read it.
	 */
	private static Context appContext;
	/**
	 * Preferences file "USERSHARE", from which the current user's "U_ID" is read for listing
	 * contacts and building ContactInfo ids. It stays null until getInstance has run, so
	 * listContacts and the sync methods throw NullPointerException if called earlier.
	 */
	private static SharedPreferences prefs;
	/**
	 * Eagerly created single instance; all state lives in the static fields, so every caller
	 * shares the same context and preferences.
	 */
	private static final RemoteDataManager INSTANCE = new RemoteDataManager();

	private RemoteDataManager() {}

	/**
	 * The first call stores the context and opens the preferences. Every call re-fetches
	 * LocalDataManager for the stored context, so a different context passed later has no effect
	 * on either.
	 */
	public static RemoteDataManager getInstance(Context context) {
		if (null == appContext) {
			appContext = context;
			prefs = appContext.getSharedPreferences("USERSHARE", Context.MODE_PRIVATE);
		}
		contactStore = LocalDataManager.getInstance(appContext);
		return INSTANCE;
	}

	/**
	 * 查询相册列表接口
	 * 
	 * @param from_uid
	 * @param index
	 * @param pageResultCount
	 * @return
	 */
	public String getAlbumList(String from_uid, int index,
			int pageResultCount) {
		String ret = null;
		// A blank user id skips the request entirely and the method returns null, the same value a
		// failed call yields.
		if (!Util.isNullString(from_uid)) {
			// Non-positive paging falls back to page 1 with 10 rows; for example getAlbumList(uid,
			// 0, -5) sends page 1 and 10 rows.
			if (index <= 0) {
				index = 1;
			}
			if (pageResultCount <= 0) {
				pageResultCount = 10;
			}
			// The server reads arguments by position: uid, a filter map holding u_id, page number,
			// then page size.
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(from_uid);
			Map<String, String> map = new HashMap<String, String>();
			map.put("u_id", from_uid);
			paramList.add(map);
			paramList.add(index);
			paramList.add(pageResultCount);// 每页显示数量

			// Failures are only printed, so callers cannot tell a network error from a blank uid;
			// both give null.
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/sysplan/albumfile/album",
						"getX", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 根据时间删除帖子
	 * 
	 * @param from_uid
	 * @param creatdatetime
	 * @return
	 */
	public String deleteAlbum(String from_uid, String creatdatetime) {
		String ret = null;
		// Only the uid is checked; creatdatetime goes into the map as given, even when it is null
		// or empty.
		if (!Util.isNullString(from_uid)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(from_uid);
			Map<String, String> map = new HashMap<String, String>();
			map.put("u_id", from_uid);
			map.put("creatdatetime", creatdatetime);
			paramList.add(map);

			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/sysplan/albumfile/album",
						"delX", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 同步健康顾问到通讯录
	 */
	public synchronized void syncHealthDoctors() {
		// Synchronized on the singleton, so this and the other sync methods never run at the same
		// time. It fetches every entry of the "doctor" group and passes each one to saveFriend.
		Logger.verbose("-----------------获取健康顾问------------------------");
		// The -1 page and rows make listContacts omit both paging arguments, so the whole group
		// comes back in one response; listGroupContacts fixes the states filter at 3.
		String content = listGroupContacts("doctor", -1, -1);
		if (!Util.isNullString(content)) {
			try {
				UniResult<Doctor> result = new DoctorTypeProvider()
						.parse(content);
				// Only result code 601 stores anything. Any other code or an empty list stores
				// nothing, and an exception while parsing or saving stops the loop and is only
				// printed.
				if (601 == result.getCode()) {
					List<Doctor> list = result.getData();
					if (!Util.isCollectionEmpty(list)) {
						// The uid is read once per response and feeds both the ContactInfo id hash
						// and its phone field.
						String uid = prefs.getString("U_ID", null);
						Logger.verbose("获取的数据量:" + list.size());
						for (Doctor t : list) {
							ContactInfo info = toDoctorContact(uid, t,
									"doctor");
							contactStore.saveFriend(info);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 同步亲友到通讯录
	 */
	public synchronized void syncFriends() {
		// Same flow as syncHealthDoctors, but the response is parsed with FriendParser into
		// UserInfo items and mapped through toUserContact under the group "friend".
		String content = listGroupContacts("friend", -1, -1);
		if (!Util.isNullString(content)) {
			try {
				UniResult<UserInfo> result = new FriendParser()
						.parse(content);
				if (601 == result.getCode()) {
					List<UserInfo> list = result.getData();
					if (!Util.isCollectionEmpty(list)) {
						// A missing uid is not checked here; it would already have made
						// listContacts return null, so this branch is not reached.
						String uid = prefs.getString("U_ID", null);
						for (UserInfo t : list) {
							ContactInfo info = toUserContact(uid, t,
									"friend");
							contactStore.saveFriend(info);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 同步首诊医生到通讯录
	 */
	public synchronized void syncFirstDoctors() {
		// Same flow as syncHealthDoctors for the "firstdoctor" group; each entry is stored with
		// that group as both its group and its type.
		Logger.verbose("-----------------获取首诊医生------------------------");
		String content = listGroupContacts("firstdoctor", -1,
				-1);
		if (!Util.isNullString(content)) {
			try {
				UniResult<Doctor> result = new DoctorTypeProvider()
						.parse(content);
				if (601 == result.getCode()) {
					List<Doctor> list = result.getData();
					if (!Util.isCollectionEmpty(list)) {
						String uid = prefs.getString("U_ID", null);
						for (Doctor t : list) {
							ContactInfo info = toDoctorContact(uid, t,
									"firstdoctor");
							contactStore.saveFriend(info);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 同步公众账号到通讯录
	 */
	public synchronized void syncPublicAccounts() {
		// Same flow as syncHealthDoctors for the "public" group, reusing the Doctor parser and
		// mapping.
		Logger.verbose("-----------------获取公众账号------------------------");
		String content = listGroupContacts("public", -1, -1);
		if (!Util.isNullString(content)) {
			try {
				UniResult<Doctor> result = new DoctorTypeProvider()
						.parse(content);
				if (601 == result.getCode()) {
					List<Doctor> list = result.getData();
					if (!Util.isCollectionEmpty(list)) {
						String uid = prefs.getString("U_ID", null);
						for (Doctor t : list) {
							ContactInfo info = toDoctorContact(uid, t,
									"public");
							contactStore.saveFriend(info);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取所有联系人信息
	 * 
	 * @return
	 */
	public int fetchContacts(int page, int rows) {
		// Lists every group ("none" drops the groupname filter) with no states filter (-1). Paging
		// is passed through unchanged, so a zero or negative page or rows is left out of the
		// request instead of getting a default.
		String content = listContacts("none", -1, page, rows);
		if (Util.isNullString(content)) {
			return -1;
		}
		try {
			UniResult<Doctor> result = new DoctorTypeProvider().parse(content);
			// The server code is returned whether or not it is 601, so a caller can tell an
			// unexpected code from a missing response; -1 covers no response, a null parse result
			// and any exception.
			if (null != result) {
				if (601 == result.getCode()) {
					List<Doctor> list = result.getData();
					if (!Util.isCollectionEmpty(list)) {
						String uid = prefs.getString("U_ID", null);
						for (Doctor t : list) {
							// Each doctor keeps the group name the server gave it, unlike the sync
							// methods that force one group for the whole response.
							ContactInfo info = toDoctorContact(uid, t, t.getGroupName());
							contactStore.saveFriend(info);
						}
					}
				}
				return result.getCode();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return -1;
	}

	/**
	 * Counts relations for one user; the uid is sent both as the first positional argument and as
	 * main_uid inside the filter map.
	 */
	public String getRelationCount(String sub_uid) {
		String ret = null;
		if (!Util.isNullString(sub_uid)) {
			List<Object> params = new ArrayList<Object>();
			params.add(sub_uid);
			Map<String, String> param = new HashMap<String, String>();
			param.put("main_uid", sub_uid);
			params.add(param);
			try {
				ret = HttpHelper
						.invokeRpc("http://openrpc.babycare.example/app/accountrelation",
								"getCountX", params.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}
	
	/**
	 * Maps a Doctor to a ContactInfo. The id is the MD5 hex of group + doctorid + uid, so
	 * re-syncing one group reproduces the same id, while the same doctor in two groups gives two
	 * ids. Each string field is built by concatenating with "", so a null getter result becomes
	 * the text "null" rather than null.
	 */
	private ContactInfo toDoctorContact(String uid, Doctor doctor, String group) {
		// With a blank doctorid, sub_uid is written into the Doctor itself before the id is built.
		// The caller's object is therefore changed, and the JSON stored in extra carries the
		// copied value.
		if (Util.isNullString(doctor.doctorid)) {
			doctor.doctorid = doctor.sub_uid;
		}
		ContactInfo userEntity = new ContactInfo();
		userEntity.setGender(doctor.getSex()+"");
		userEntity.setGroup(group);
		userEntity.setHeadPath(doctor.getDoctoridimg()+"");
		// Example: group "doctor", doctorid "42" and uid "7" hash the string "doctor427".
		userEntity.setId(Md5Utils.md5Hex(group+doctor.getDoctorid()+uid));
		userEntity.setMail(doctor.getDoctormail()+"");
		// The phone field holds the owning account's uid, not a number belonging to the contact.
		userEntity.setPhone(uid);
		userEntity.setRealname(doctor.getDoctorname()+"");
		userEntity.setType(group);
		userEntity.setUsername(doctor.getDoctorid()+"");
		userEntity.setVoipAccount(doctor.getVoipAccount()+"");
		// The full Doctor is kept as JSON in extra, so fields without their own ContactInfo column
		// are still available locally.
		userEntity.setExtra(Util.toJson(doctor));
		userEntity.setStatus(doctor.states);
		return userEntity;
	}
	
	private ContactInfo toUserContact(String uid, UserInfo user, String group) {
		ContactInfo userEntity = new ContactInfo();
		userEntity.setGender(user.getSex()+"");
		userEntity.setGroup(group);
		userEntity.setHeadPath(user.getAvatar()+"");
		userEntity.setId(Md5Utils.md5Hex(group+user.getId()+uid));
		userEntity.setMail(user.getEmail()+"");
		userEntity.setPhone(uid);
		userEntity.setRealname(user.getUsername()+"");
		userEntity.setType(group);
		userEntity.setStatus(user.states);
		userEntity.setUsername(user.getId()+"");
		userEntity.setVoipAccount(user.getVoipAccount()+"");
		userEntity.setExtra(Util.toJson(user));
		return userEntity;
	}

	/**
	 * 获取不同分组的联系人信息
	 * 
	 * @param page
	 * @param rows
	 * @return
	 */
	public String listFriends(int page, int rows) {
		// Friend group with states fixed at 2; paging is passed straight to listContacts, so
		// non-positive values drop it.
		return listContacts("friend", 2, page, rows);
	}
	
	public String listGroupContacts(String group, int page, int rows) {
		// States is fixed at 3 for every group listed this way, including all four sync methods.
		return listContacts(group, 3, page, rows);
	}

	/**
	 * Builds the getFriendsByID call for the uid stored in preferences. The filter map always has
	 * main_uid, gets states unless it is -1, and gets groupname unless the group is "none".
	 */
	public String listContacts(String group, int states, int page, int rows) {
		String ret = null;
		String from_uid = prefs.getString("U_ID", null);
		// Without a stored uid the method only logs and returns null, which the sync methods treat
		// as nothing to do.
		if (Util.isNullString(from_uid)) {
			Logger.logWithLevel(TAG, "listContact:uid readed by sp is null",
					Log.DEBUG);
		} else {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(from_uid);
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("main_uid", from_uid);
			if (-1 != states) {
				map.put("states", states);
			}
			if (!"none".equals(group)) {
				map.put("groupname", group);
			}
			paramList.add(map);
			// Page and rows are appended separately, each only when positive, so page 2 with rows
			// 0 sends [uid, map, 2] and the server sees a single trailing number.
			if (page > 0) {
				paramList.add(page);
			}
			if (rows > 0) {
				paramList.add(rows);
			}
			try {
				ret = HttpHelper
						.invokeRpc("http://openrpc.babycare.example/app/composition",
								"getFriendsByID", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Same RPC as listContacts, but filtered to one sub_uid, with no state, group or paging.
	 * sub_uid is not checked and goes into the map even when null.
	 */
	public String getFriendsOf(String sub_uid) {
		String ret = null;
		String from_uid = prefs.getString("U_ID", null);
		if (Util.isNullString(from_uid)) {
			Logger.logWithLevel(TAG, "listContact:uid readed by sp is null",
					Log.DEBUG);
		} else {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(from_uid);
			Map<String, String> map = new HashMap<String, String>();
			map.put("main_uid", from_uid);
			map.put("sub_uid", sub_uid);
			paramList.add(map);
			try {
				ret = HttpHelper
						.invokeRpc("http://openrpc.babycare.example/app/composition",
								"getFriendsByID", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public void fetchFriendContacts(String sub_uid) {
		// Only a null response is skipped here; an empty string reaches the parser, and any
		// exception from it is caught and printed.
		String content = getFriendsOf(sub_uid);
		if (null != content) {
			try {
				UniResult<Doctor> result = new DoctorTypeProvider()
						.parse(content);
				// As in fetchContacts, each doctor is stored under the group name the server
				// returned for it.
				if (601 == result.getCode()) {
					List<Doctor> list = result.getData();
					if (!Util.isCollectionEmpty(list)) {
						String uid = prefs.getString("U_ID", null);
						for (Doctor t : list) {
							ContactInfo info = toDoctorContact(uid, t, t.getGroupName());
							contactStore.saveFriend(info);
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 关注好友（还不是好友）
	 * 
	 * @param from_uid
	 * @param sub_uid
	 * @return
	 */
	public UniResult<Object> addAttention(String from_uid, String sub_uid,
			String fromvoip, String tovoip, String sub_type, String myname) {
		// Follows without mutual friendship: both states are fixed at 3 and the notice type is
		// "attention".
		return subscribeRelation(from_uid, sub_uid, fromvoip, tovoip, sub_type,
				myname, 3,
				3, "attention");
	}

	public UniResult<Object> addRelation(String from_uid, String sub_uid,
			String fromvoip, String tovoip, String sub_type, String myname,
			int states, int substates) {
		// Passes the caller's states through; the notice type is "from". Passing -1 for either
		// state leaves the states list out of the request.
		return subscribeRelation(from_uid, sub_uid, fromvoip, tovoip, sub_type,
				myname, states, substates, "from");
	}

	/**
	 * Sends the subscribe RPC and, on code 601 or 602, sends the receiver a FriendshipMessage JSON
	 * through TalkManager. It returns the parsed result, or null when a required argument is blank
	 * or the request or parsing throws.
	 */
	private UniResult<Object> subscribeRelation(String from_uid,
			String sub_uid, String fromvoip, String tovoip, String sub_type,
			String myname, int states, int substates, String content)// 通过调接口关注好友
	{
		Logger.verbose("fromUid:" + from_uid);
		Logger.verbose("toUid:" + sub_uid);
		Logger.verbose("fromVoip:" + fromvoip);
		Logger.verbose("toVoip:" + tovoip);
		UniResult<Object> result = null;
		// fromvoip and tovoip are not checked; they are used only for logging and the notice.
		if (!Util.isNullString(from_uid) && !Util.isNullString(sub_uid)
				&& !Util.isNullString(sub_type) && !Util.isNullString(myname)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(from_uid);
			paramList.add(sub_uid);
			Map<String, Object> paramMap = new HashMap<String, Object>();
			// groupname is sent as a two-item list: sub_type first, then myname.
			List<String> list = new ArrayList<String>();
			list.add(sub_type);
			list.add(myname);
			paramMap.put("groupname", list);// 数组
			Logger.logWithLevel(TAG, "加好友状态：" + states + "|" + substates,
					2);
			// The states list goes out only when both values are set; addFriend passes -1, -1 so
			// the key is omitted.
			if (-1 != states && -1 != substates) {
				List<Integer> listStates = new ArrayList<Integer>();
				listStates.add(states);
				listStates.add(substates);
				paramMap.put("states", listStates);
			}
			paramList.add(paramMap);
			try {
				String ret = HttpHelper
						.invokeRpc("http://openrpc.babycare.example/app/accountrelation",
								"subscribe", paramList.toArray());
				// result is assigned before the notice is built, so a failure while sending the
				// notice still returns the server's result.
				result = new JsonParser3().parse(ret);
				if (601 == result.code
						|| 602 == result.code) {
					// 通知接收方
					String message = buildFriendshipMessage(from_uid, sub_uid,
							fromvoip, tovoip, content);
					// The text message is addressed to sub_uid; the voip accounts travel inside
					// the JSON body.
					TalkManager.init(appContext).sendText(message,
							sub_uid, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 平级好友（互为好友状态）
	 * 
	 * @param from_uid
	 * @param sub_uid
	 * @return
	 */
	public UniResult<Object> addFriend(String from_uid, String sub_uid,
			String fromvoip, String tovoip, String sub_type, String myname) {
		// Mutual friend request: -1 for both states drops the states list, and the notice type is
		// "from".
		return addRelation(from_uid, sub_uid, fromvoip, tovoip, sub_type,
				myname, -1, -1);
	}

	private String buildFriendshipMessage(String from_uid, String sub_uid,
			String fromvoip, String tovoip, String content) {
		// content becomes the message type, which tells the receiver whether this is a follow, a
		// request, a confirmation or a removal.
		FriendshipMessage message = new FriendshipMessage();
		message.setType(content);
		message.setFrom(fromvoip);
		message.setTo(tovoip);
		message.setFromuid(from_uid);
		message.setTouid(sub_uid);
		// The sender's name and avatar come from the user BMApplication holds as current. Callers
		// run this inside their try, so a failure here is printed and no notice is sent.
		UserInfo current = BMApplication.getInstance().getCurrentUser();
		message.setRealname(current.getUsername());
		message.setHead(current.getAvatar());
		return Util.toJson(message);
	}

	/**
	 * 解除关系
	 * 
	 * @param from_uid
	 * @param sub_uid
	 * @return
	 */
	public UniResult<Object> removeRelation(String from_uid, String sub_uid,
			String fromvoip, String tovoip)// 解除关系
	{
		// Unlike subscribeRelation, the map itself is passed to invokeRpc rather than an argument
		// array. A notice of type "remove" is sent only on code 601.
		Logger.verbose("fromUid:" + from_uid);
		Logger.verbose("toUid:" + sub_uid);
		Logger.verbose("fromVoip:" + fromvoip);
		Logger.verbose("toVoip:" + tovoip);
		UniResult<Object> result = null;
		// Both uids must be non-blank; otherwise nothing is sent and null is returned.
		if (!Util.isNullString(from_uid) && !Util.isNullString(sub_uid)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("main_uid", from_uid);
			map.put("sub_uid", sub_uid);
			try {
				String ret = HttpHelper
						.invokeRpc("http://openrpc.babycare.example/app/accountrelation",
								"unsubscribed", map);
				result = new JsonParser3().parse(ret);
				if (601 == result.code) {
					// 通知接收方
					String message = buildFriendshipMessage(from_uid, sub_uid,
							fromvoip, tovoip, "remove");
					TalkManager.init(appContext).sendText(message,
							sub_uid, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 响应请求
	 * 
	 * @param from_uid
	 * @param sub_uid
	 * @param fromvoip
	 * @param tovoip
	 * @return
	 */
	public UniResult<Object> confirmRelation(String from_uid, String sub_uid,
			String fromvoip, String tovoip)
	{
		// Accepts a pending relation with the "subscribed" RPC and, on code 601 only, notifies the
		// other side with type "both".
		Logger.verbose("fromUid:" + from_uid);
		Logger.verbose("toUid:" + sub_uid);
		Logger.verbose("fromVoip:" + fromvoip);
		Logger.verbose("toVoip:" + tovoip);
		UniResult<Object> result = null;
		if (!Util.isNullString(from_uid) && !Util.isNullString(sub_uid)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("main_uid", from_uid);
			map.put("sub_uid", sub_uid);
			try {
				String ret = HttpHelper
						.invokeRpc("http://openrpc.babycare.example/app/accountrelation",
								"subscribed", map);
				result = new JsonParser3().parse(ret);
				if (601 == result.code) {
					// 通知接收方
					String message = buildFriendshipMessage(from_uid, sub_uid,
							fromvoip, tovoip, "both");
					TalkManager.init(appContext).sendText(message,
							sub_uid, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public UniResult<Object> cancelRelation(String from_uid, String sub_uid,
			String fromvoip, String tovoip)// 解除关系
	{
		// Calls "unsubscribe" (compare "unsubscribed" in removeRelation) and, on code 601 only,
		// notifies the other side with type "none".
		Logger.verbose("fromUid:" + from_uid);
		Logger.verbose("toUid:" + sub_uid);
		Logger.verbose("fromVoip:" + fromvoip);
		Logger.verbose("toVoip:" + tovoip);
		UniResult<Object> result = null;
		if (!Util.isNullString(from_uid) && !Util.isNullString(sub_uid)) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("main_uid", from_uid);
			map.put("sub_uid", sub_uid);
			try {
				String ret = HttpHelper
						.invokeRpc("http://openrpc.babycare.example/app/accountrelation",
								"unsubscribe", map);
				result = new JsonParser3().parse(ret);
				if (601 == result.code) {
					// 通知接收方
					String message = buildFriendshipMessage(from_uid, sub_uid,
							fromvoip, tovoip, "none");
					TalkManager.init(appContext).sendText(message,
							sub_uid, null);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result;

	}

	/**
	 * 发送短信验证码接口
	 * 
	 * @param phone
	 * @return
	 */
	private String sendSmsContent(String phone, String mark) {
		// Sends the formatted message text, built from the sms_content resource with mark and "2",
		// together with the raw [mark, "2"] pair. The phone number appears twice, then a fixed tag
		// follows.
		String ret = null;
		if (!Util.isNullString(phone) && !Util.isNullString(mark)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(phone);
			paramList
					.add(String.format(
							appContext.getResources().getString(
									R.string.sms_content), mark, "2"));// 短信内容
			paramList.add(new String[] { mark, "2" });// 参数类型为array（两个参数）
			paramList.add(phone);
			paramList.add("zmmm_phone");

			try {
				ret = HttpHelper
						.invokeRpc(
								"http://openrpc.babycare.example/default/commumication",
								"sendSMS", paramList.toArray());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Same argument list as sendSmsContent without the formatted text, sent to the "newsendSMS"
	 * method.
	 */
	public String sendSms(String phone, String mark) {
		String ret = null;
		if (!Util.isNullString(phone) && !Util.isNullString(mark)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(phone);
			paramList.add(new String[] { mark, "2" });// 参数类型为array（两个参数）
			paramList.add(phone);
			paramList.add("zmmm_phone");
			try {
				ret = HttpHelper
						.invokeRpc(
								"http://openrpc.babycare.example/default/commumication",
								"newsendSMS", paramList.toArray());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	public String requestViaEncoder(String data, String key) {
		// Key is passed before data, the reverse of this method's own parameter order.
		return new Encoder().encode(key, data);
	}

	public String registerAccount(String url, List<NameValuePair> params,
			List<NameValuePair> param2) {
		String ret = null;
		// All three inputs must be present; an empty list of either kind skips the request and
		// returns null.
		if (!Util.isNullString(url) && !Util.isCollectionEmpty(params)
				&& !Util.isCollectionEmpty(param2)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(url);
			Map<String, String> mapParams = new HashMap<String, String>();
			// Each pair list is flattened into a map, so a repeated name keeps only its last
			// value.
			for (NameValuePair pair : params) {
				mapParams.put(pair.getName(), pair.getValue());
			}
			paramList.add(mapParams);
			Map<String, String> mapParam2 = new HashMap<String, String>();
			for (NameValuePair pair : param2) {
				mapParam2.put(pair.getName(), pair.getValue());
			}
			paramList.add(mapParam2);
			try {
				ret = HttpHelper
						.invokeRpc("http://openrpc.babycare.example/app/composition",
								"registerAccont", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 提交用户与卡号的绑定接口
	 * 
	 * @param cardNumber
	 * @param bindUserID
	 * @return
	 */
	public String bindCard(String cardNumber, String bindUserID) {
		String ret = null;
		// The user id is sent before the card number, the reverse of this method's parameter
		// order.
		if (!Util.isNullString(bindUserID) && !Util.isNullString(cardNumber)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(bindUserID);
			paramList.add(cardNumber);
			try {
				ret = HttpHelper
						.invokeRpc("http://openrpc.babycare.example/app/composition",
								"bindCard", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 确认改绑卡号接口: 账号已绑定其他卡时, 改为绑定此卡
	 * 
	 * @param bindUserID
	 * @param cardNumber
	 * @return
	 */
	public String confirmBind(String bindUserID, String cardNumber) {
		String ret = null;
		// Same argument order as bindCard, sent to confirmBind.
		if (!Util.isNullString(bindUserID) && !Util.isNullString(cardNumber)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(bindUserID);
			paramList.add(cardNumber);
			try {
				ret = HttpHelper
						.invokeRpc("http://openrpc.babycare.example/app/composition",
								"confirmBind", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 查询卡列表接口
	 * 
	 * @param from_uid
	 * @return
	 */
	public String searchCards(String from_uid) {
		String ret = null;
		if (!Util.isNullString(from_uid)) {
			List<Object> paramList = new ArrayList<Object>();
			Map<String, String> map = new HashMap<String, String>();
			// The filter uses the key BindUserID, followed by page "1" and size "10" sent as
			// strings, not numbers.
			map.put("BindUserID", from_uid);
			paramList.add(map);
			paramList.add("1");
			paramList.add("10");
			try {
				ret = HttpHelper
						.invokeRpc("http://openrpc.babycare.example/app/cardmanager",
								"searchResultSet", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 根据用户ID[和用户手机号]查询用户信息
	 * 
	 * @param uid
	 * @return
	 */
	public String checkDoctorUser(String uid, String phone) {
		String ret = null;
		Logger.verbose("查询医生信息-uid:" + uid + "/otherUid:" + phone);
		if (!Util.isNullString(uid)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(uid);
			// phone is appended only when non-empty; otherwise checkUser receives the uid alone.
			if (Util.allNotEmpty(new String[] { phone })) {
				paramList.add(phone);
			}
			try {
				ret = HttpHelper
						.invokeRpc("http://openrpc.babycare.example/app/composition",
								"checkUser", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 根据用户ID查询用户信息
	 * 
	 * @param uid
	 * @return
	 */
	public String getAccountInfo(String uid) {
		String ret = null;
		// The uid is sent both positionally and as u_id in the filter map, the same pattern as
		// getAlbumList.
		if (!Util.isNullString(uid)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(uid);
			Map<String, String> map = new HashMap<String, String>();
			map.put("u_id", uid);
			paramList.add(map);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/accountinfo",
						"accountInfoGet", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 查询医生是否有可预约的时间段
	 * 
	 * @param from_uid
	 * @param startTime
	 * @param endTime
	 * @return
	 */
	public String searchAppointments(String from_uid, String startTime,
			String endTime) {
		String ret = null;
		// Only the uid is checked; startTime and endTime are forwarded unchanged, even when null.
		if (!Util.isNullString(from_uid)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(from_uid);
			paramList.add(startTime);
			paramList.add(endTime);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/doctortimepart",
						"searchAppointment", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 使用健康顾问电话预约接口
	 * 
	 * @param timepartId
	 * @param did
	 * @param dmoblie
	 * @param accoutId
	 * @param accoutRname
	 * @param accoutMoblie
	 * @param accoutAddress
	 * @return
	 */
	public String makeTelAppointment(String timepartId, String did,
			String dmoblie, String accoutId, String accoutRname,
			String accoutMoblie, String accoutAddress) {
		String ret = null;
		Logger.verbose(timepartId, "timepartId");
		Logger.verbose(did, "did");
		Logger.verbose(dmoblie, "doctorPhone");
		Logger.verbose(accoutId, "uid");
		Logger.verbose(accoutRname, "realname");
		Logger.verbose(accoutMoblie, "phone");
		Logger.verbose(accoutAddress, "remark");
		// Every argument except accoutRname must be non-blank; the seven values are then sent in
		// this fixed positional order.
		if (!Util.isNullString(timepartId) && !Util.isNullString(did)
				&& !Util.isNullString(accoutId) && !Util.isNullString(accoutMoblie)
				&& !Util.isNullString(accoutAddress) && !Util.isNullString(dmoblie)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(timepartId);
			paramList.add(did);
			paramList.add(dmoblie);
			paramList.add(accoutId);
			paramList.add(accoutRname);
			paramList.add(accoutMoblie);
			paramList.add(accoutAddress);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/trading",
						"telAppointment", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 修改用户地址
	 * 
	 * @param uid
	 * @param address
	 * @return
	 */
	public String modifyOrder(String uid, String address) {
		// Sends accountInfoUpdate as [uid, changes map with u_address, where map with u_id], the
		// same shape updateAccountInfo uses.
		String ret = null;
		if (!Util.isNullString(uid) && !Util.isNullString(address)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(uid);
			Map<String, String> map = new HashMap<String, String>();
			map.put("u_address", address);
			paramList.add(map);
			Map<String, String> map2 = new HashMap<String, String>();
			map2.put("u_id", uid);
			paramList.add(map2);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/accountinfo",
						"accountInfoUpdate", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 修改用户密码
	 * 
	 * @param param
	 * @return
	 */
	public String updatePassword(List<NameValuePair> param) {
		// A null list is treated as empty, so the URL then carries only the random number and its
		// salted hash.
		if (null == param) {
			param = new ArrayList<NameValuePair>();
		}
		String activityUrl = buildSignedUrl(
				"http://crm.babycare.example/common/app/updatepassword", param);
		// All data rides in the URL path built by buildSignedUrl; the form body is always empty.
		return HttpHelper.postForm(activityUrl, new NameValuePair[] {});
	}

	/**
	 * 修改用户资料接口
	 * 
	 * @param uid
	 * @param param
	 * @return
	 */
	public String updateAccountInfo(String uid, List<NameValuePair> param) {
		String ret = null;
		if (!Util.isNullString(uid)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(uid);
			// With no pairs the call goes out with the uid alone, without the changes map or the
			// u_id where map.
			if (!Util.isCollectionEmpty(param)) {
				Map<String, String> map = new HashMap<String, String>();
				// Duplicate pair names keep the last value, as in registerAccount.
				for (NameValuePair pair : param) {
					map.put(pair.getName(), pair.getValue());
				}
				paramList.add(map);
				Map<String, String> map2 = new HashMap<String, String>();
				map2.put("u_id", uid);
				paramList.add(map2);
			}
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/accountinfo",
						"accountInfoUpdate", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * Appends each pair as /name$value, then /roundnum$ with four random digits and /find_secret$
	 * with md5WithSalt of those digits. For example, pair (myjid, a) with random 1234 gives
	 * base/myjid$a/roundnum$1234/find_secret$ plus the hash of "1234". Each call draws new digits,
	 * so two URLs for the same data differ.
	 */
	private String buildSignedUrl(String baseUrl, List<NameValuePair> param) {
		String rand = CommonUtils.randomDigits(4);
		String secret = Md5Utils.md5WithSalt(rand);
		StringBuffer buffer = new StringBuffer();
		buffer.append(baseUrl);
		if (null != param && param.size() > 0) {
			for (NameValuePair pair : param) {
				buffer.append("/" + pair.getName() + "$");
				// A null value is appended by StringBuffer as the text "null".
				buffer.append(pair.getValue());
			}
		}
		buffer.append("/" + "roundnum$" + rand + "/" + "find_secret$" + secret);
		return buffer.toString();
	}

	/**
	 * 通过状态查询用户的订单
	 * 
	 * @param from_uid
	 * @param state
	 * @return
	 */
	public String searchOrders(String from_uid, int state, int pageNumber,
			int numberEveryPage) {
		String ret = null;
		if (!Util.isNullString(from_uid)) {
			// Non-positive paging falls back to page 1 with 10 rows; the state is sent unchanged.
			if (pageNumber <= 0) {
				pageNumber = 1;
			}
			if (numberEveryPage <= 0) {
				numberEveryPage = 10;
			}
			List<Object> paramList = new ArrayList<Object>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("p_u_id", from_uid);
			map.put("is_orderstatus", state);
			paramList.add(map);
			paramList.add(pageNumber);
			paramList.add(numberEveryPage);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/order",
						"searchOrder", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 获取用户所有的订单
	 * 
	 * @param from_uid
	 * @param dtp_class
	 * @param checkType
	 * @param statusType
	 * @param businessType
	 * @return
	 */
	public String uniteAllOrders(String from_uid, int dtp_class,
			int checkType, int statusType, int businessType, int pageNumber,
			int numberEveryPage) {
		String ret = null;
		if (!Util.isNullString(from_uid)) {
			// Same paging defaults; the four filters are sent as given under the keys the server
			// expects.
			if (pageNumber <= 0) {
				pageNumber = 1;
			}
			if (numberEveryPage <= 0) {
				numberEveryPage = 10;
			}
			List<Object> paramList = new ArrayList<Object>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("accout_id", from_uid);
			map.put("dtp_class", dtp_class);// 医生分类
			map.put("d_check", checkType);// 审核状态
			map.put("u_check", statusType);// 用户取消类型
			map.put("a_check", businessType);// 是否过期类型
			paramList.add(map);
			paramList.add(pageNumber);
			paramList.add(numberEveryPage);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/subscribeorder",
						"uniteAll", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 修改订单状态[取消订单]
	 * 
	 * @param oid
	 * @return
	 */
	public String modifyOrder(String oid) {
		// This overload takes only an order id. It sends [where map with order_id, changes map
		// setting u_check to 20].
		String ret = null;
		if (!Util.isNullString(oid)) {
			List<Object> paramList = new ArrayList<Object>();
			Map<String, String> map1 = new HashMap<String, String>();
			map1.put("order_id", oid);
			Map<String, Object> map2 = new HashMap<String, Object>();
			map2.put("u_check", 20);
			paramList.add(map1);
			paramList.add(map2);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/subscribeorder",
						"modifyX", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 根据医生分类和审核状态查询[全部医生]
	 * 
	 * @param dtp_class
	 * @param number
	 * @return
	 */
	public String searchSubscribeByClass(int dtp_class, int number) {
		// Nothing is validated; the request is always made with the class and check value as
		// given.
		List<Object> paramList = new ArrayList<Object>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("dtp_class", dtp_class);
		map.put("is_check", number);
		paramList.add(map);
		String ret = null;
		try {
			ret = HttpHelper.invokeRpc(
					"http://openrpc.babycare.example/app/subscribe", "searchDt",
					paramList.toArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 保存订单
	 * 
	 * @param did
	 * @param ddate
	 * @param accout_id
	 * @param accout_rname
	 * @param accout_moblie
	 * @param dtp_class
	 * @param dbewrite
	 * @param doctor_rname
	 * @param hospitals_rname
	 * @param paypoint
	 * @return
	 */
	public String saveOrder(String did, String ddate, String accout_id,
			String accout_rname, String accout_moblie, String dtp_class,
			String dbewrite, String doctor_rname, String hospitals_rname,
			String paypoint) {
		String ret = null;
		// did, ddate and accout_id go first as positional arguments and must be non-blank. The
		// other fields go into one map even when null, and the keys are sent exactly as written.
		if (!Util.isNullString(did) && !Util.isNullString(ddate)
				&& !Util.isNullString(accout_id)) {
			List<Object> paramList = new ArrayList<Object>();
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("droctorname", doctor_rname);
			map.put("doctorhospital", hospitals_rname);
			map.put("accoutrname", accout_rname);
			map.put("accout_moblie", accout_moblie);
			map.put("dtp_class", dtp_class);
			map.put("paypoint", paypoint);
			map.put("c_bewrite", dbewrite);// 症状描述！！
			paramList.add(did);
			paramList.add(ddate);
			paramList.add(accout_id);
			paramList.add(map);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/subscribeorder",
						"saveX", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 查看孕圈信息
	 * 
	 * @param from_uid
	 * @param pagerNumber
	 * @param pagerSize
	 * @return
	 */
	public String getFblogs(String from_uid, int pagerNumber, int pagerSize) {
		String ret = null;
		if (!Util.isNullString(from_uid)) {
			// Non-positive paging falls back to page 1 with 10 rows, as in getAlbumList.
			if (pagerNumber <= 0) {
				pagerNumber = 1;
			}
			if (pagerSize <= 0) {
				pagerSize = 10;
			}
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(from_uid);
			Map<String, String> map = new HashMap<String, String>();
			map.put("u_id", from_uid);
			paramList.add(map);
			paramList.add(pagerNumber);
			paramList.add(pagerSize);// 每页显示数量
			try {
				ret = HttpHelper
						.invokeRpc("http://openrpc.babycare.example/app/fblog",
								"getByIDX", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 查询医院等级
	 * 
	 * @param level
	 * @return
	 */
	public String getHospitalRank(int level) {
		List<Object> paramList = new ArrayList<Object>();
		// The level is sent unchanged as the only argument.
		paramList.add(level);
		String ret = null;
		try {
			ret = HttpHelper.invokeRpc(
					"http://openrpc.babycare.example/common/hospital",
					"hospitalrank", paramList.toArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取所有的省份
	 * 
	 * @return
	 */
	public String getProvinces() {
		String ret = null;
		try {
			// Uses the invokeRpc form that takes no argument array.
			ret = HttpHelper.invokeRpc(
					"http://openrpc.babycare.example/common/area", "getProvinces");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取省份下的所有城市
	 * 
	 * @param pid
	 * @return
	 */
	public String getCities(String pid) {
		List<Object> paramList = new ArrayList<Object>();
		// parseInt runs outside the try, so a null or non-numeric pid throws NumberFormatException
		// to the caller instead of returning null.
		paramList.add(Integer.parseInt(pid));
		String ret = null;
		try {
			ret = HttpHelper.invokeRpc(
					"http://openrpc.babycare.example/common/area", "getCitys",
					paramList.toArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 查询城市下所有的医院
	 * 
	 * @param pid
	 * @param cid
	 * @return
	 */
	public String getHospitals(String pid, String cid) {
		String ret = null;
		if (!Util.isNullString(pid) && !Util.isNullString(cid)) {
			// Here both ids are parsed inside the try, so a non-numeric id is printed and the
			// method returns null.
			try {
				List<Object> paramList = new ArrayList<Object>();
				paramList.add(Integer.parseInt(pid));
				paramList.add(Integer.parseInt(cid));
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/common/hospital",
						"getList", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 查询医生信息
	 * 
	 * @param key
	 * @param methodName
	 * @param options
	 * @return
	 */
	public String searchDoctors(String key, String methodName,
			String[] options, int pg, int ps) {
		String ret = null;
		if (!Util.isNullString(key) && !Util.isNullString(methodName)) {
			try {
				List<Object> paramList = new ArrayList<Object>();
				paramList.add(key);
				paramList.add(methodName);
				// options is appended only when non-empty, and paging only when both pg and ps are
				// positive; pg 1 with ps 0 sends no paging at all.
				if (!Util.isArrayEmpty(options)) {
					paramList.add(options);
				}
				if (pg > 0 && ps > 0) {
					paramList.add(pg);
					paramList.add(ps);
				}
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/doctor",
						"search_val", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 根据医院描述查询该医院对应的所有科室信息
	 * 
	 * @param remarks
	 * @return
	 */
	public String searchResultSet(String remarks, int pageNumber,
			int numberEveryPage) {
		// There is no paging default here: non-positive values make searchDoctors leave paging
		// out.
		return searchDoctors(remarks, "resultSet", null, pageNumber,
				numberEveryPage);
	}

	/**
	 * 查询医院的科室数量
	 * 
	 * @param from_uid
	 * @param hospital
	 * @return
	 */
	public String checkUnique(String from_uid, String hospital) {
		String ret = null;
		if (!Util.isNullString(from_uid) && !Util.isNullString(hospital)) {
			try {
				List<Object> paramList = new ArrayList<Object>();
				// from_uid must be numeric; otherwise parseInt throws inside the try and the
				// method returns null.
				paramList.add(Integer.parseInt(from_uid));
				paramList.add(hospital);
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/composition",
						"hospitalDeptCount", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 查询所有医生及科室信息
	 * 
	 * @param remarks
	 * @param from_uid
	 * @param pageNumber
	 * @param numberEveryPage
	 * @return
	 */
	public String getHospitalDeptDesc(String remarks, String from_uid,
			int pageNumber, int numberEveryPage) {
		String ret = null;
		if (!Util.isNullString(remarks) && !Util.isNullString(from_uid)) {
			try {
				// Non-positive paging falls back to page 1 with 10 rows, applied after both
				// strings are checked.
				if (pageNumber <= 0) {
					pageNumber = 1;
				}
				if (numberEveryPage <= 0) {
					numberEveryPage = 10;
				}
				List<Object> paramList = new ArrayList<Object>();
				paramList.add(remarks);
				paramList.add(from_uid);
				paramList.add(pageNumber);
				paramList.add(numberEveryPage);
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/composition",
						"hospitalDeptDesc", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 拨打电话
	 * 
	 * @return
	 */
	public String makePhoneCall(String mobile, String username, String domain) {
		// The three values become signed path segments; none is checked, so a null is appended as
		// "null".
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("usermobile", mobile));
		param.add(new BasicNameValuePair("username", username));
		param.add(new BasicNameValuePair("domain", domain));
		String activityUrl = buildSignedUrl(
				"http://crm.babycare.example/common/common/phone", param);
		return HttpHelper.postForm(activityUrl, new NameValuePair[] {});
	}

	/**
	 * 获取视频列表
	 * 
	 * @param catid
	 * @param pg
	 * @param ps
	 * @return
	 */
	public String getVideoList(int catid, int pg, int ps) {
		// Paging defaults to page 1 with 10 rows.
		if (pg <= 0) {
			pg = 1;
		}
		if (ps <= 0) {
			ps = 10;
		}
		String ret = null;
		try {
			List<Object> paramList = new ArrayList<Object>();
			// A catid of -1 sends the string "all" in place of the videotype filter map.
			if (-1 != catid) {
				Map<String, Integer> map = new HashMap<String, Integer>();
				map.put("videotype", catid);
				paramList.add(map);
			} else {
				paramList.add("all");
			}
			paramList.add(pg);
			paramList.add(ps);
			ret = HttpHelper.invokeRpc(
					"http://openrpc.babycare.example/common/video",
					"getVideoListByCid", paramList.toArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public String getVideoLists() {
		String ret = null;
		try {
			// No arguments; uses the same invokeRpc form as getProvinces.
			ret = HttpHelper.invokeRpc(
					"http://openrpc.babycare.example/common/video", "lists");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 更新密码
	 * 
	 * @param u_id
	 * @param newPwd
	 * @return
	 */
	public String modifyPassword(String u_id, String newPwd) {
		String ret = null;
		// Both values must be non-blank. The trailing 0 is the same constant login and
		// checkUnique(account) send third.
		if (!Util.isNullString(u_id) && !Util.isNullString(newPwd)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(u_id);
			paramList.add(newPwd);
			paramList.add(0);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/account",
						"modifyPwd", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 更改用户充值信息
	 * 
	 * @param from_uid
	 * @param state
	 * @return
	 */
	public String setVip(String from_uid, int state) {
		String ret = null;
		if (!Util.isNullString(from_uid)) {
			// A non-positive state falls back to 1 before it is sent.
			if (state <= 0) {
				state = 1;
			}
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(from_uid);
			paramList.add(state);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/composition",
						"setVip", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 判断账号是否唯一[手机号、邮箱、身份证号]
	 * 
	 * @param account
	 * @return
	 */
	public String checkUnique(String account) {
		String ret = null;
		// Checks a single account string with the same trailing 0 as login.
		if (!Util.isNullString(account)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(account);
			paramList.add(0);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/account",
						"checkUnique", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 用户登录
	 * 
	 * @param account
	 * @param pwd
	 * @return
	 */
	public String login(String account, String pwd) {
		String ret = null;
		// The account and password are sent as given, with no hashing in this method.
		if (!Util.isNullString(account) && !Util.isNullString(pwd)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(account);
			paramList.add(pwd);
			paramList.add(0);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/account", "login",
						paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 获取24小时在线聊天次数
	 * 
	 * @param myjid
	 * @return
	 */
	public String getChat24Hour(String myjid) {
		// myjid is not checked; it becomes the only signed path segment before the random number
		// and hash.
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("myjid", myjid));
		String activityUrl = buildSignedUrl(
				"http://crm.babycare.example/common/common/getchat24hour", param);
		return HttpHelper.postForm(activityUrl, new NameValuePair[] {});
	}

	/**
	 * 保存测得的心率
	 * 
	 * @param hr
	 */
	public String saveHeartRate(HeartRate hr) {
		// hr must be non-null. Each HeartRate field is sent under the server's short name, and the
		// wave string hrWave becomes part of the URL path.
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("uid", hr.owner));
		param.add(new BasicNameValuePair("hrtavg", hr.hrRate));
		param.add(new BasicNameValuePair("hrtstr", hr.hrWave));
		param.add(new BasicNameValuePair("period", hr.hrName));
		param.add(new BasicNameValuePair("ymd", hr.hrDate));
		param.add(new BasicNameValuePair("st", hr.hrStart));
		param.add(new BasicNameValuePair("et", hr.hrEnd));
		String activityUrl = buildSignedUrl(
				"http://crm.babycare.example/common/app/savehrtdata", param);
		return HttpHelper.postForm(activityUrl, new NameValuePair[] {});
	}

	/**
	 * 获得所有医院及其科室个数
	 * 
	 * @return
	 */
	public String getFinalHospitalDeptCount() {
		String ret = null;
		try {
			// No arguments; returns the server's list as one raw string.
			ret = HttpHelper.invokeRpc(
					"http://openrpc.babycare.example/app/composition",
					"finalHospitalDeptCount");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取医生等级
	 * 
	 * @return
	 */
	public String getDoctorRank() {
		String ret = null;
		try {
			// No arguments, the same pattern as getFinalHospitalDeptCount.
			ret = HttpHelper.invokeRpc(
					"http://openrpc.babycare.example/app/doctor", "doctorrank");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 根据科室id获取所有科室描述
	 * 
	 * @param dept_id
	 * @param pagerNumber
	 * @param pagerSize
	 * @return
	 */
	public String getFinalHospitalDeptDesc(String dept_id, int pagerNumber,
			int pagerSize) {
		String ret = null;
		if (!Util.isNullString(dept_id)) {
			// Non-positive paging falls back to page 1 with 10 rows; dept_id is sent as a string.
			if (pagerNumber <= 0) {
				pagerNumber = 1;
			}
			if (pagerSize <= 0) {
				pagerSize = 10;
			}
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(dept_id);
			paramList.add(pagerNumber);
			paramList.add(pagerSize);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/composition",
						"finalHospitalDeptDesc", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 虚拟币充值接口
	 * 
	 * @param type
	 * @param userid
	 * @param ordernumber
	 * @param money
	 * @return
	 */
	@Deprecated
	public String rechargeVirtualMoney(int type, String userid,
			String currency, String ordernumber, String productname,
			String money, String accountMobile) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		// type is turned into text, and accountMobile is sent under the name fundingsources; all
		// values go into the signed path.
		param.add(new BasicNameValuePair("type", type + ""));
		param.add(new BasicNameValuePair("userid", userid));
		param.add(new BasicNameValuePair("currency", currency));
		param.add(new BasicNameValuePair("ordernumber", ordernumber));
		param.add(new BasicNameValuePair("productname", productname));
		param.add(new BasicNameValuePair("money", money));
		param.add(new BasicNameValuePair("fundingsources", accountMobile));
		String activityUrl = buildSignedUrl(
				"http://crm.babycare.example/common/app/virtualmoneyrecharge",
				param);
		return HttpHelper.postForm(activityUrl, new NameValuePair[] {});
	}

	public String getNewsList(int page, int pageSize) {
		if (page <= 0) {
			page = 1;
		}
		// A non-positive pageSize falls back to 1, not to the 10 used elsewhere, so getNewsList(0,
		// 0) asks for one item on page 1.
		if (pageSize <= 0) {
			pageSize = 1;
		}
		String ret = null;
		try {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(page);
			paramList.add(pageSize);
			ret = HttpHelper.invokeRpc(
					"http://openrpc.babycare.example/app/topic", "getnewslist",
					paramList.toArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 热门推荐列表
	 * 
	 * @return
	 */
	public String getRecommendDate(int type) {
		String ret = null;
		try {
			List<Object> paramList = new ArrayList<Object>();
			// The type is the only argument and is sent unchanged.
			paramList.add(type);
			ret = HttpHelper
					.invokeRpc("http://openrpc.babycare.example/app/doctor",
							"recommenddate", paramList.toArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 修改订单状态接口
	 * 
	 * @param oid
	 * @param userid
	 * @param ordernumber
	 * @param money
	 * @return
	 */
	public String updateOrderStatus(String oid, String userid,
			String ordernumber, String money) {
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("oid", oid));
		param.add(new BasicNameValuePair("userid", userid));
		param.add(new BasicNameValuePair("ordernumber", ordernumber));
		// money is sent under the name currency.
		param.add(new BasicNameValuePair("currency", money));
		String activityUrl = buildSignedUrl(
				"http://crm.babycare.example/common/app/updateorderstatus", param);
		return HttpHelper.postForm(activityUrl, new NameValuePair[] {});
	}

	/**
	 * 开始电话预约时修改医生的状态
	 * 
	 * @param did
	 */
	public String startAppointment(String did) {
		String ret = null;
		// Only the doctor id is sent; a blank id returns null without a request.
		if (!Util.isNullString(did)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(did);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/trading",
						"startAppointment", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 获取最新新闻
	 * 
	 * @return
	 */
	public String getFirstNewsPage() {
		// Asks for one item on page 1.
		return getNewsList(1, 1);
	}

	public String removedLookup(String brhtime) {
		// Always returns null without making any request.
		return null;
	}

	public String updateGroup(String phone, String grouping) {
		// Unlike the signed calls, the pairs go in the form body to a fixed endpoint, and grouping
		// is sent under the name cardnum.
		List<NameValuePair> param = new ArrayList<NameValuePair>();
		param.add(new BasicNameValuePair("myphone", phone));
		param.add(new BasicNameValuePair("cardnum", grouping));
		String activityUrl = "http://203.0.113.10/webservices/updategroup.php";
		return HttpHelper.postForm(activityUrl,
				param.toArray(new NameValuePair[] {}));
	}

	public String removedQueryFour(String p1, String p2, String p3, String p4) {
		// Always returns null without making any request.
		return null;
	}

	public String getPlaceholderPaged(String p1, int p2, int p3) {
		// Always returns null without making any request.
		return null;
	}

	public String getPregnancyTestPlaceholder(int p1, int p2) {
		// Always returns null without making any request.
		return null;
	}

	// 孕妇信息获取
	public String getPregnancyTest(String uid, int weekOfNum) {
		String ret = null;
		// A week number of 0 skips the request; negative values are still sent.
		if (!Util.isNullString(uid) && 0 != weekOfNum) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(uid);
			paramList.add(weekOfNum);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/Pregnancytest",
						"getX", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 提取所有每周孕妇检测信息
	 * 
	 * @param uid
	 * @return
	 */
	public String getAllWeeklyChecks(String uid) {
		String ret = null;
		// The uid is the only argument.
		if (!Util.isNullString(uid)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(uid);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/Pregnancytest",
						"getaAllWeeklyCheck", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 提交 & 修改上传孕妇的每周检测表
	 * 
	 * @param uid
	 * @param type
	 * @param data
	 * @return
	 */
	public String saveOrUpdatePregnancyTest(String uid, int type, String data) {
		// Nothing is validated; uid, type and data are always sent in that order.
		List<Object> paramList = new ArrayList<Object>();
		paramList.add(uid);
		paramList.add(type);
		paramList.add(data);
		String ret = null;
		try {
			ret = HttpHelper.invokeRpc(
					"http://openrpc.babycare.example/app/Pregnancytest",
					"saveOrUpdateX", paramList.toArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public String updateSession(String uid) {
		// Prints a marker to standard output on every call; the uid is not checked and may be
		// null.
		System.out.println("heartBeat---------------------------");
		List<Object> paramList = new ArrayList<Object>();
		paramList.add(uid);
		String ret = null;
		try {
			ret = HttpHelper.invokeRpc(
					"http://openrpc.babycare.example/app/account",
					"updateSession", paramList.toArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	public String getAppAd() {
		List<Object> paramList = new ArrayList<Object>();
		// The single argument is always 1.
		paramList.add(1);
		String ret = null;
		try {
			ret = HttpHelper.invokeRpc(
					"http://openrpc.babycare.example/mamimall/advertisement",
					"getAppAd", paramList.toArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 获取用户的账单
	 * 
	 * @param uid
	 * @param pg
	 * @param ps
	 * @return
	 */
	public String getBills(String uid, int pg, int ps) {
		String ret = null;
		if (!Util.isNullString(uid)) {
			// Non-positive paging falls back to page 1 with 10 rows.
			if (pg <= 0) {
				pg = 1;
			}
			if (ps <= 0) {
				ps = 10;
			}
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(uid);
			paramList.add(pg);
			paramList.add(ps);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/trading",
						"getBills", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 添加宝宝
	 * 
	 * @param uid
	 * @param birthday
	 * @param gender
	 * @param nick
	 * @return
	 */
	public String addBaby(String uid, String birthday, String gender,
			String nick) {
		String ret = null;
		// Only the uid is required; birthday, gender and nick are sent unchanged, even when null.
		if (!Util.isNullString(uid)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(uid);
			paramList.add(birthday);
			paramList.add(gender);
			paramList.add(nick);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/baby", "addBaby",
						paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 获取宝宝列表
	 * 
	 * @param uid
	 * @return
	 */
	public String getBabyList(String uid) {
		String ret = null;
		// The uid is the only argument.
		if (!Util.isNullString(uid)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(uid);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/app/baby",
						"getBabyList", paramList.toArray());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 语音验证码接口
	 * 
	 * @param phone
	 * @param mark
	 * @return
	 */
	public String sendVoiceCode(String phone, String mark) {
		String ret = null;
		if (!Util.isNullString(phone) && !Util.isNullString(mark)) {
			List<Object> paramList = new ArrayList<Object>();
			paramList.add(phone);
			paramList.add(mark);
			try {
				ret = HttpHelper.invokeRpc(
						"http://openrpc.babycare.example/default/commumication",
						"sendVoice", paramList.toArray());
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 按手机号查找妈妈
	 * 
	 * @param phone
	 * @param pg
	 * @param ps
	 * @return
	 */
	public String searchMamis(String phone, int pg, int ps) {
		Map<String, String> map = new HashMap<String, String>();
		// The phone goes into the u_mobile filter unchecked; listAccounts supplies the paging
		// defaults.
		map.put("u_mobile", phone);
		return listAccounts(map, pg, ps);
	}

	/**
	 * 妈妈列表
	 * 
	 * @param pg
	 * @param ps
	 * @return
	 */
	public String fetchMamiList(int pg, int ps) {
		Map<String, String> map = new HashMap<String, String>();
		// Filters on u_class "0", sent as a string.
		map.put("u_class", "0");
		return listAccounts(map, pg, ps);
	}

	/**
	 * Shared by searchMamis and fetchMamiList: non-positive paging falls back to page 1 with 10
	 * rows, then sends [filter map, page, size] to accountInfoList.
	 */
	private String listAccounts(Map<String, String> map, int pg, int ps) {
		if (pg <= 0) {
			pg = 1;
		}
		if (ps <= 0) {
			ps = 10;
		}
		List<Object> paramList = new ArrayList<Object>();
		paramList.add(map);
		paramList.add(pg);
		paramList.add(ps);
		String ret = null;
		try {
			ret = HttpHelper.invokeRpc(
					"http://openrpc.babycare.example/app/accountinfo",
					"accountInfoList", paramList.toArray());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ret;
	}

}
