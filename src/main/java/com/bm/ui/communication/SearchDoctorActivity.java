/*
 * Searches doctors by keyword and shows the results page by page in a pull-to-refresh list. The
 * search button doubles as a close button: SearchDoctorTextWatcher sets its label, and onClick
 * compares that label to decide whether to search or finish. doSearch checks the network and the
 * keyword, then calls loadDoctors on a background thread. loadDoctors brackets the request with
 * initViews and hideLoading, keeps a minimum loading time, and hands the parsed page to
 * showDoctors. A pull from the end appends the next page, and a pull from the start reloads page
 * one with the last validated keyword.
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
import com.bm.data.entity.Doctor;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.DoctorTypeProvider;
import com.bm.ui.PullListActivity;
import com.bm.util.ElapsedTimer;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;

@EActivity
public class SearchDoctorActivity extends PullListActivity<Doctor> implements
		View.OnClickListener {

	/**
	 * Rows per request; showDoctors also uses it as the "full page" test that enables pulling from
	 * the end.
	 */
	private final static int PAGE_SIZE = 10;

	/**
	 * Minimum time, in ms, that loadDoctors keeps the loading state on screen.
	 */
	private final static int LOAD_DELAY_MS = 2000;

	private EditText searchEditText;

	/**
	 * Package-visible so SearchDoctorTextWatcher can switch its label.
	 */
	Button searchButton;

	private HasNameAndHeadAdapter<Doctor> doctorAdapter;

	/**
	 * 1-based page number of the latest request, recomputed on every load.
	 */
	private int pageIndex;

	/**
	 * Set only by validateKeyword; pull-to-refresh reuses it, so a pull before any search sends
	 * null.
	 */
	private String keyword = null;

	@Override
	protected void initContent() {
		header.setVisibility(View.GONE);

		// Inflated straight into list_base_container, so the search panel joins the existing list
		// layout.
		View searchPanel = View.inflate(this, R.layout.layout_panel_search,
				(ViewGroup) findViewById(R.id.list_base_container));
		searchEditText = (EditText) searchPanel
				.findViewById(R.id.search_phone);
		searchButton = (Button) searchPanel.findViewById(R.id.btnSearch);

		searchEditText.setHint("输入搜索医生关键字");
		setTipsText("未找到相关医生");
		setTipsAnimationPending(false);
		hideTips();

		searchButton.setOnClickListener(this);
		searchEditText.addTextChangedListener(new SearchDoctorTextWatcher(this));

		doctorAdapter = new HasNameAndHeadAdapter<Doctor>(this);
		listView.setAdapter(doctorAdapter);

		View listContainer = (View) refreshListView.getParent();
		listContainer.setBackgroundResource(R.color.white);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnSearch:
			// The label decides the action: the search label searches, and any other label
			// (cancel, set while the field is empty) closes the screen.
			if (getString(R.string.search).equals(searchButton.getText())) {
				doSearch();
			} else {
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
		// A matching debug keyword skips both the network check and keyword validation.
		if (checkDebugKeyword())
			return;
		// The network is checked first, so validateKeyword, which stores the keyword and may show
		// a message, runs only when online.
		if (Util.checkNetwork(this) && validateKeyword()) {
			loadDoctors(false);
		}
	}

	// A debug keyword shows a fixed sample doctor without querying the server
	private boolean checkDebugKeyword() {

		// When matched, one hard-coded Doctor replaces the list (loadMore false), and no request
		// is sent.
		boolean isDebugKeyword = false;
		
		if ("sampledoctordebug_".equals(Util.getTrimmedText(searchEditText))) {
			List<Doctor> doctors = new ArrayList<Doctor>();
			Doctor doctor = new Doctor();
			doctor.setDoctorid("j707298440362463559b20d408d94");
			doctor.setDoctorname("示例医生");
			doctor.setDoctoridimg("Headfile/2015/07/07/j707294420391330559b1f42098e2/2015070708384861.png");
			doctors.add(doctor);
			showDoctors(doctors, false);
			isDebugKeyword = true;
		}
		
		return isDebugKeyword;
	}

	@Override
	public void finish() {
		// Always reports RESULT_OK, whether or not a search ran, and plays the search exit
		// animation after finishing.
		setResult(RESULT_OK);
		super.finish();
		overridePendingTransition(R.anim.search_in_2, R.anim.search_out_2);
	}

	/**
	 * Runs off the UI thread. initViews and hideLoading are UI-thread methods, so the button is
	 * disabled before the request and re-enabled afterwards.
	 */
	@Background
	protected void loadDoctors(boolean loadMore) {

		initViews();

		ElapsedTimer timer = new ElapsedTimer();
		timer.mark();

		// Next page = 1 + count / PAGE_SIZE, plus 1 for a partial page; for example, 20 rows give
		// page 3 and 25 rows give page 4.
		pageIndex = 1;
		if (loadMore) {
			pageIndex += doctorAdapter.getCount() / PAGE_SIZE;
			if ((doctorAdapter.getCount() % PAGE_SIZE) > 0) {
				pageIndex++;
			}
		}

		String response = dataStore.searchDoctors(keyword, "like", null, pageIndex, PAGE_SIZE);

		// Keep the loading state visible for at least LOAD_DELAY_MS
		timer.mark();
		long elapsedMillis = timer.elapsedMillis();
		// Sleeps for the gap between LOAD_DELAY_MS and elapsedMillis. If interrupted, it only
		// prints the trace, and loading ends early.
		if (elapsedMillis < LOAD_DELAY_MS)
			try {
				Thread.sleep(LOAD_DELAY_MS - elapsedMillis);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}

		// Called before parsing, so the button is re-enabled even when the response is empty.
		hideLoading();

		List<Doctor> doctors = null;
		if (!TextUtils.isEmpty(response)) {
			DoctorTypeProvider doctorTypeProvider = new DoctorTypeProvider();
			UniResult result = doctorTypeProvider.parse(response);
			if (result != null) {
				// Only a parsed code of 601 produces a list; anything else leaves doctors null.
				if (601 == result.code) {
					doctors = (List<Doctor>) result.getData();
				}
			}
		}

		showDoctors(doctors, loadMore);
	}

	@UiThread
	protected void initViews() {
		// Disabling the button stops a second search from starting while this one runs.
		searchButton.setEnabled(false);
		hideTips();
		// The scrolling indicator starts only when no pull gesture is already showing its own
		// refresh state.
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
	protected void showDoctors(List<Doctor> doctors, boolean loadMorePage) {

		// Pull-from-end is enabled only when this page came back full. A page of 10 gives BOTH; a
		// page of 7, an empty page or a null page allows only pull-from-start.
		PullToRefreshBase.Mode mode = PullToRefreshBase.Mode.PULL_FROM_START;
		if (!Util.isCollectionEmpty(doctors)) {
			if ((doctors.size() >= PAGE_SIZE)) {
				mode = PullToRefreshBase.Mode.BOTH;
			}
		}
		refreshListView.setMode(mode);

		// A null list keeps the old rows. An empty list on a new search clears them, which makes
		// the tip show.
		if (doctors != null) {
			if (loadMorePage) {
				doctorAdapter.addItems(doctors);
			} else {
				doctorAdapter.setItems(doctors);
			}
			doctorAdapter.notifyDataSetChanged();
		}

		if (doctorAdapter.getCount() > 0) {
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

	private boolean validateKeyword() {
		boolean valid = true;

		// The trimmed text is stored even when it is empty, so a failed check leaves keyword empty
		// for later pulls.
		keyword = Util.getTrimmedText(searchEditText);
		if (TextUtils.isEmpty(keyword)) {
			valid = false;
			showMessage("输入的关键字不能为空");
		}

		return valid;
	}

	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {

		// The tapped Doctor is passed to the detail page under "data_doctor".
		Doctor doctor = doctorAdapter.getItem(position);
		Bundle bundle = new Bundle();
        bundle.putSerializable("data_doctor", doctor);
		startPage(DoctorDetailActivity_.class, bundle);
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
			loadDoctors(false);
			break;

		case PULL_FROM_END:
			loadDoctors(true);
			break;

		default:
			break;
		}

	}

}
