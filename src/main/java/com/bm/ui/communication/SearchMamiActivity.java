/*
 * Finds users by phone number and shows the results in a paged pull-to-refresh list; opening a
 * result passes its UserInfo to a detail page. The button label, set by SearchMamiTextWatcher,
 * decides between searching and closing. validatePhone stores the number, and loadMamis fetches a
 * page on a background thread and waits out a minimum loading time. The response is parsed with
 * FriendParser, and showMamis either replaces or appends the rows.
 */
package com.bm.ui.communication;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;

import com.bm.adapter.HasNameAndHeadAdapter;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.FriendParser;
import com.bm.ui.PullListActivity;
import com.bm.util.ElapsedTimer;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class SearchMamiActivity extends PullListActivity<UserInfo> implements
		View.OnClickListener {

	/**
	 * Rows per request; showMamis also uses it as the "full page" test for enabling pull-from-end.
	 */
	private final static int PAGE_SIZE = 10;

	/**
	 * Minimum time, in ms, that loadMamis keeps the loading state on screen.
	 */
	private final static int LOAD_DELAY_MS = 2000;

	private EditText phoneEditText;

	/**
	 * Package-visible so SearchMamiTextWatcher can switch its label.
	 */
	Button searchButton;

	private HasNameAndHeadAdapter<UserInfo> mamiAdapter;

	private int pageIndex = 1;

	/**
	 * Set by validatePhone, even when validation fails; pulls reuse it, and it is null before the
	 * first search.
	 */
	private String phoneNumber;

	@Override
	protected void initContent() {
		header.setVisibility(View.GONE);

		View searchPanel = View.inflate(this, R.layout.layout_panel_search,
				(ViewGroup) findViewById(R.id.list_base_container));
		phoneEditText = (EditText) searchPanel
				.findViewById(R.id.search_phone);
		searchButton = (Button) searchPanel.findViewById(R.id.btnSearch);

		setTipsText("该妈咪未找到");
		setTipsAnimationPending(false);
		hideTips();

		searchButton.setOnClickListener(this);
		phoneEditText.addTextChangedListener(new SearchMamiTextWatcher(this));

		mamiAdapter = new HasNameAndHeadAdapter<UserInfo>(this);
		listView.setAdapter(mamiAdapter);

		View listContainer = (View) refreshListView.getParent();
		listContainer.setBackgroundResource(R.color.white);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearch:
			// The search label searches; the cancel label, shown while the field is empty, closes
			// the screen.
			if (getString(R.string.search).equals(searchButton.getText()))
			{
				doSearch();
			}
			else
			{
				closeSearch();
			}
			break;

		default:
			break;
		}
	}

	private void closeSearch() {
		finish();
	}

	private void doSearch() {
		// Validation runs only when online, so an offline tap neither stores the number nor shows
		// a validation message.
		if (Util.checkNetwork(this) && validatePhone()) {
			loadMamis(false);
		}
	}

	@Override
	public void finish() {
		// Always reports RESULT_OK and plays the search exit animation after finishing.
		setResult(RESULT_OK);
		super.finish();
		overridePendingTransition(R.anim.search_in_2, R.anim.search_out_2);
	}

	@Background
	protected void loadMamis(boolean loadMore) {

		initViews();

		ElapsedTimer timer = new ElapsedTimer();
		timer.mark();

		// Next page = 1 + count / PAGE_SIZE, plus 1 for a partial page; for example, 10 rows give
		// page 2 and 13 rows give page 3.
		pageIndex = 1;
		if (loadMore) {
			pageIndex += mamiAdapter.getCount() / PAGE_SIZE;
			if ((mamiAdapter.getCount() % PAGE_SIZE) > 0) {
				pageIndex++;
			}
		}

		String response = dataStore.searchMamis(phoneNumber, pageIndex, PAGE_SIZE);

		// Keep the loading state visible for at least LOAD_DELAY_MS
		timer.mark();
		long elapsedMillis = timer.elapsedMillis();
		// Sleeps for the gap between LOAD_DELAY_MS and elapsedMillis; an interruption only prints
		// the trace.
		if (elapsedMillis < LOAD_DELAY_MS)
			try {
				Thread.sleep(LOAD_DELAY_MS - elapsedMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		// Called before parsing, so the button comes back even for an empty response.
		hideLoading();

		List<UserInfo> mamis = null;
		if (!TextUtils.isEmpty(response)) {
			FriendParser friendParser = new FriendParser();
			UniResult result = friendParser.parse(response);
			if (result != null) {
				// Only a parsed code of 601 produces a list; anything else leaves mamis null.
				if (601 == result.code) {
					mamis = (List<UserInfo>) result.getData();
				}
			}
		}

		showMamis(mamis, loadMore);
	}

	@UiThread
	protected void initViews() {
		// The button is disabled so no second search starts, and the scrolling indicator runs only
		// when no pull is already showing its own refresh state.
		searchButton.setEnabled(false);
		hideTips();
		if (!refreshListView.isRefreshing())
			startScrolling();
	}

	@UiThread
	protected void hideLoading() {

		searchButton.setEnabled(true);

		if (!refreshListView.isRefreshing())
			stopScrolling();

		refreshListView.onRefreshComplete();
	}

	@UiThread
	protected void showMamis(List<UserInfo> mamis, boolean loadMorePage) {

		// Only a full page (size 10 or more) enables pull-from-end; a shorter, empty or null page
		// leaves pull-from-start only.
		PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.PULL_FROM_START;
		if (!Util.isCollectionEmpty(mamis)) {
			if ((mamis.size() >= PAGE_SIZE)) {
				mode = PullToRefreshBase.Mode.BOTH;
			}
		}
		refreshListView.setMode(mode);

		// A null list keeps the current rows, while an empty list replaces them and brings up the
		// tip.
		if (mamis != null) {
			if (loadMorePage) {
				mamiAdapter.addItems(mamis);
			} else {
				mamiAdapter.setItems(mamis);
			}
			mamiAdapter.notifyDataSetChanged();
		}

		if (mamiAdapter.getCount() > 0) {
			hideTips();
		} else {
			showTips();
		}
	}

	@UiThread
	protected void showToast(String msg) {
		showMessage(msg);
	}

	@UiThread
	protected void showToastRes(int msg) {
		showMessageRes(msg);
	}

	/**
	 * Checks run in order, and the first failure shows its message: an empty field, then a length
	 * other than 11 characters (so a 10-character entry fails), then a match with the user's own
	 * mobile number.
	 */
	private boolean validatePhone() {
		boolean valid = false;

		phoneNumber = Util.getTrimmedText(phoneEditText);
		if (TextUtils.isEmpty(phoneNumber)) {
			showMessage("输入的手机号不能为空");
		} else if (phoneNumber.length() != 11) {
			showMessage("输入的手机号必须为11位");
		} else if (phoneNumber.equals(getUserInfo().getUsermobile())) {
			showMessage("不能添加自己为好友");
		} else {
			valid = true;
		}


		return valid;
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
		// The tapped UserInfo is passed to the detail page under "data".
		UserInfo mami = mamiAdapter.getItem(position);
		Bundle bundle = new Bundle();
		bundle.putSerializable("data", mami);
		startPage(MamiDetailActivity_.class, bundle);
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		return false;
	}

	@Override
	protected void loadData(PullToRefreshBase.Mode mode) {
		// Only the two single-direction modes load; any other mode is ignored.
		switch (mode) {
		case PULL_FROM_START:
			loadMamis(false);
			break;

		case PULL_FROM_END:
			loadMamis(true);
			break;

		default:
			break;
		}

	}

}
