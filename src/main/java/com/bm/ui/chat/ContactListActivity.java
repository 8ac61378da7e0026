/*
 * Pull-to-refresh list that shows at most one entry, the first doctor dataManager returns for the
 * app's stored value, and opens TalkActivity_ when it is tapped. initContent and every pull call
 * initViews. initViews stamps the refresh start on the UI thread, loads the doctor in the
 * background and hands the list to showContacts on the UI thread. showContacts toggles the empty
 * tip, keeps the refresh indicator up for at least two seconds from lastRefreshTime, and replaces
 * the adapter's items.
 */
package com.bm.ui.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.ContactDoctorAdapter;
import com.bm.data.entity.ContactInfo;
import com.bm.ui.PullListActivity;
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
public class ContactListActivity extends PullListActivity<ContactInfo>
		implements android.view.View.OnClickListener {

	private ContactDoctorAdapter contactAdapter;

	/**
	 * Set by markRefreshStart and read by showContacts, so it must be set before a load reaches
	 * showContacts.
	 */
	private Date lastRefreshTime;

	@Override
	protected void initContent() {
		header.setHeaderTitle(R.string.primary_doctor);
		header.setBackOnClickLinstener(this);
		header.showBackButton();

		this.setTipsTextById(R.string.tip_no_primarydoctor);
		this.hideTips();
		onListShown();

		contactAdapter = new ContactDoctorAdapter(this, this.getApp().getStoredValue());
		refreshListView.setLayoutAnimation(Util
				.createListAnimation());
		refreshListView.setAdapter(contactAdapter);
		initViews();
	}

	@Override
	protected void onListItemClick(AdapterView<?> l, View v, int position,
			long id) {
		ContactInfo contactInfo = contactAdapter.getItem(position);
		if (contactInfo != null) {
			Bundle argument = new Bundle();
			argument.putSerializable("contact", contactInfo);
			startPage(TalkActivity_.class, argument);
		}
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> l, View v,
			int position, long id) {
		return false;
	}

	@Override
	protected void loadData(PullToRefreshBase.Mode mode) {
		initViews();
	}

	@Background
	protected void initViews() {
		markRefreshStart();
		ContactInfo primaryDoctor = dataManager.getFirstDoctor(getApp().getStoredValue());
		List<ContactInfo> contactLayouts = new ArrayList<ContactInfo>();
		// A null doctor yields an empty list, which shows the no-doctor tip.
		if (primaryDoctor != null) {
			contactLayouts.add(primaryDoctor);
		}

		showContacts(contactLayouts);
	}

	@UiThread
	protected void showContacts(List<ContactInfo> contacts) {
		// 有好友显示列表，没有则显示提示
		if (contacts != null && contacts.size() > 0) {
			this.hideTips();
		} else {
			this.showTips();
		}

		// keep the refresh indicator visible for at least two seconds
		long consume = new Date().getTime() - lastRefreshTime.getTime();
		// Example: a load taking 500 ms delays completion by 1500 ms, while one taking 2500 ms
		// completes at once.
		if (consume < 2000L) {
			refreshListView.removeCallbacks(null);
			refreshListView.postDelayed(new RefreshCompleteRunnable(this), 2000L - consume);
		} else {
			refreshListView.onRefreshComplete();
		}

		contactAdapter.setItems(contacts);
		contactAdapter.notifyDataSetChanged();
	}

	@UiThread
	protected void markRefreshStart() {
		lastRefreshTime = new Date();
		this.hideTips();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		}
	}
}
