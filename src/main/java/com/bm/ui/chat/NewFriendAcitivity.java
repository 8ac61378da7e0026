/*
 * Lists friend requests in a pull-to-refresh list. initViews runs in the background: it fetches
 * the server's request users and turns each into a "from" message to the current user. It appends
 * the locally stored friendship messages after them and passes the combined list to the UI thread.
 * Between onResume and onPause a content observer reloads the list whenever the friendship table
 * changes, and pulling to refresh does the same. Agreeing to a request saves it locally as
 * "agreelocal" once the server answers 601. Deleting one asks the server and reloads on 601.
 */
package com.bm.ui.chat;

import android.app.AlertDialog;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.FriendshipAdapter;
import com.bm.data.entity.FriendshipMessage;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.FriendParser;
import com.bm.ui.PullListActivity;
import com.bm.util.Logger;
import com.bm.util.TimeUtils;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class NewFriendAcitivity extends
		PullListActivity<FriendshipMessage> implements
		View.OnClickListener {
	/**
	 * Static and created at class load, so it binds to the looper of the thread that first loads
	 * this class; the observer's callbacks arrive through it.
	 */
	private static Handler handler = new Handler();
	/**
	 * Registered with descendants included, so a change to any row URI under this table also
	 * triggers a reload.
	 */
	private static final Uri FRIENDSHIP_URI = Uri
			.parse("content://com.bm.provider.friendshipmessage/Table_"
					+ FriendshipMessage.class.getSimpleName());
	private FriendshipAdapter adapter;
	/**
	 * Created with the activity itself; its onChange calls initViews.
	 */
	private ContentObserver observer = new FriendshipObserver(this, handler);

	@Override
	protected void initContent() {
		// The adapter must exist before initViews, because its UI-thread step writes the loaded
		// items into that adapter.
		initHeaderAndList();
		initViews();
	}

	private void initHeaderAndList() {
		header.setHeaderTitle(R.string.newfriend);
		header.showBackButton();
		header.setBackOnClickLinstener(this);

		setTipsTextById(R.string.tips_nonewfriends);
		setTipsAnimationPending(true);
		// The empty-list tip stays until a load delivers at least one message.
		showTips();
		adapter = new FriendshipAdapter(this);
		// The agree buttons' clicks reach onClick through this listener, carrying a ClickData tag.
		adapter.setListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		listView.setDivider(null);
		listView.setCacheColorHint(0);
		listView.setBackgroundResource(R.color.transparent);
		listView.setSelector(R.color.transparent);
	}

	@Background
	protected void initViews() {
		// showLoading has no body; the server call that follows runs on this background thread.
		showLoading();
		String json = dataStore.listFriends(-1, -1);
		FriendParser parser = new FriendParser();
		UniResult<UserInfo> result = parser.parse(json);
		// Refresh ends before the lists are merged, so the pull spinner stops even when both lists
		// turn out empty.
		finishRefresh();
		List<FriendshipMessage> messages = null;
		messages = buildMessages(result);
		List<FriendshipMessage> localMessages = dataManager.getFriendshipMessages();

		// Server requests go first and local messages after them. For example, 2 server users and
		// 3 stored messages give 5 rows, with the 2 requests on top.
		List<FriendshipMessage> total = new ArrayList<FriendshipMessage>();
		if (!Util.isCollectionEmpty(messages)) {
			total.addAll(messages);
		}

		if (!Util.isCollectionEmpty(localMessages)) {
			total.addAll(localMessages);
		}
		// total is never null, so an empty result reaches showMessages, which shows the tip and
		// sets an empty item list.
		showMessages(total);
	}

	@UiThread
	protected void showMessages(List<FriendshipMessage> datas) {
		// A null list would show the tip but keep the adapter's old rows. initViews always passes
		// a list.
		if (datas == null) {
			showTips();
		} else {
			Logger.verbose("datas.size():" + datas.size());
			if (datas.size() == 0) {
				showTips();
			} else {
				hideTips();
			}

			adapter.setItems(datas);
			adapter.notifyDataSetChanged();
		}
	}

	private List<FriendshipMessage> buildMessages(UniResult<UserInfo> result) {
		// Stays null, not empty, when the result or its data is missing; initViews skips a null
		// list the same way it skips an empty one.
		List<FriendshipMessage> messages = null;
		if (result != null) {
			List<UserInfo> users = result.getData();
			if (!Util.isCollectionEmpty(users)) {
				messages = new ArrayList<FriendshipMessage>();
				String uid = getApp().getStoredValue();
				String message = "请求加我为好友";
				// Each reload makes new message objects with a fresh UUID and the current time, so
				// the same server request gets a new id and time every load. Type "from" is also
				// what makes onListItemClick skip the delete dialog.
				for (UserInfo ui : users) {
					// The requester's id fills both from and fromuid. The current user's id
					// fills to and touid.
					FriendshipMessage msg = createMessage(ui.getId(),
							ui.getId(), uid, uid, ui.getAvatar(), message,
							ui.getUsername(),
							TimeUtils.formatDateTime(new Date()),
							"from");
					messages.add(msg);
				}
			}
		}
		return messages;
	}

	/**
	 * Has no body, but callers still post it to the UI thread.
	 */
	@UiThread
	protected void showLoading() {

	}

	/**
	 * initViews calls this from its background thread, so it is posted to the UI thread, where the
	 * pull-to-refresh view can be touched.
	 */
	@UiThread
	protected void finishRefresh() {
		refreshListView.onRefreshComplete();
	}

	/**
	 * Builds one message of each type: from, none, remove, both, agreelocal and disagreelocal. All
	 * share one sender, the user's phone as recipient and a fixed time.
	 */
	private List<FriendshipMessage> createSampleMessages() {
		List<FriendshipMessage> messages = new ArrayList<FriendshipMessage>();

		String from = "a5158380946177815555c2e170bcf";
		String uid = getApp().getUserPhone();
		String head = "http://ucfiles.example/Avatar/2015/01/21/fe41a5f477ec4e8aaf2bb8d55569c787.png";
		String message = "请求加我为好友";
		String realname = "测试用户555";
		String time = "2015-06-11 15:12:00";

		FriendshipMessage m = createMessage(from, from, uid, uid, head,
				message, realname, time, "from");
		messages.add(m);

		message = "拒绝加我为好友";
		m = createMessage(from, from, uid, uid, head, message, realname, time,
				"none");
		messages.add(m);

		message = "将我删除好友列表";
		m = createMessage(from, from, uid, uid, head, message, realname, time,
				"remove");
		messages.add(m);

		message = "同意加我为好友";
		m = createMessage(from, from, uid, uid, head, message, realname, time,
				"both");
		messages.add(m);

		message = "已同意好友请求";
		m = createMessage(from, from, uid, uid, head, message, realname, time,
				"agreelocal");
		messages.add(m);

		message = "已拒绝好友请求";
		m = createMessage(from, from, uid, uid, head, message, realname, time,
				"disagreelocal");
		messages.add(m);

		return messages;
	}

	/**
	 * Values map by position, not by name: to is written to from, from to fromuid, and uid to to.
	 * Each message gets a new UUID and starts with isReaded as the string "false".
	 */
	private FriendshipMessage createMessage(String to, String from,
			String uid, String touid, String head, String message,
			String realname, String time, String type) {
		FriendshipMessage m = new FriendshipMessage();
		m.setFrom(to);
		m.setFromuid(from);
		m.setHead(head);
		m.setId(Util.generateUuid());
		m.setIsReaded("false");
		m.setMessage(message);
		m.setRealname(realname);
		m.setTime(time);
		m.setTo(uid);
		m.setTouid(touid);
		m.setType(type);
		return m;
	}

	@Override
	protected void onResume() {
		// Observing only while resumed means changes made while paused show up only at the next
		// refresh or the next change after resuming.
		getContentResolver().registerContentObserver(FRIENDSHIP_URI, true,
				observer);
		super.onResume();
	}

	@Override
	protected void onPause() {
		getContentResolver().unregisterContentObserver(observer);
		super.onPause();
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		Logger.verbose("position:" + position);
		FriendshipMessage entity = adapter.getItem(position);
		String type = entity.getType();

		Util.logObject(entity);
		// Only entries that are not "from" requests open the delete dialog; a row click on a
		// pending request does nothing.
		if (!"from".equals(type)) {
			showDeleteDialog(entity, position);
		}
	}


	
	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves long presses unhandled.
		return false;
	}
	
	private void showDeleteDialog(final FriendshipMessage entity, final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.message_process);
		builder.setMessage(R.string.delete_message);
		// Confirming deletes the request, then reloads the whole list through initViews.
		builder.setPositiveButton(R.string.ok, new ReloadDialogListener(this, position, entity));

		builder.setNegativeButton(R.string.cancel, new CancelDeleteListener(this));
		builder.create().show();

	}
	

	@Override
	protected void loadData(PullToRefreshBase.Mode mode) {
		// Both pull directions run the same full reload; mode is ignored.
		initViews();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.baseheader_func:
			// The function button only logs the adapter's size.
			Logger.verbose("adapter.size:" + adapter.getCount());
			break;
		case R.id.fs_agree:
			// The button's tag carries the row position and the message behind that row.
			FriendshipAdapter.ClickData data = (FriendshipAdapter.ClickData) v.getTag();
			agreeRequest(data.position, data.message);
			break;
		}
	}

	@Background
	protected void agreeRequest(int position, FriendshipMessage message) {
		try {
			// Ids are passed in this order: recipient uid, requester uid, recipient, then
			// requester, all read from the message.
			UniResult<Object> result = dataStore.confirmRelation(message.getTouid(), message.getFromuid(),
					message.getTo(), message.getFrom());
			// 601 is the only code treated as success. The passed message object itself gets a new
			// id and type "agreelocal" and is then saved. A null result or any other code does
			// nothing and shows no toast.
			if (result != null && 601 == result.getCode()) {
				message.setId(Util.generateUuid());
				message.setType("agreelocal");
				dataManager.saveFriendshipMessage(message);
			}
		} catch (Exception e) {
			// Only an exception, for example a failed network call, shows the failure toast.
			e.printStackTrace();
			showToast(R.string.send_fail_maybe_network_bad);
		}
	}
	/**
	 * Posted to the UI thread because the two background methods call it.
	 */
	@UiThread
	protected void showToast(int resId) {
		showMessageRes(resId);
	}

	@Background
	protected void deleteRequest(int position, FriendshipMessage message) {
		try {
			UniResult<Object> result = dataStore.cancelRelation(message.getTouid(),
					message.getFromuid(), message.getTo(), message.getFrom());
			// Unlike agreeRequest, a null result throws here and ends in the catch, which shows
			// the failure toast. On 601 the list is reloaded through initViews.
			if (601 == result.getCode()) {
				initViews();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast(R.string.send_fail_maybe_network_bad);
		}
	}

}
