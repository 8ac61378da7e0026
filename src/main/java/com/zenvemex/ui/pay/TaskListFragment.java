/*
 * Shows a fixed list of tasks read from the bundled asset tasks.json instead of paging from the
 * network. initContent hides the base header and shows the loading tips. It loads the tasks, turns
 * off pull-to-refresh, adds a header row and attaches a TaskBillAdapter holding the parsed list.
 * It then hides the tips. Clicks and long clicks on items are not handled.
 */
package com.zenvemex.ui.pay;

import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.TaskBillAdapter;
import com.bm.data.entity.BillEntity;
import com.bm.data.entity.ui.TaskEntity;
import com.bm.ui.PullListFragment;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.io.InputStream;
import java.util.List;

import org.androidannotations.annotations.EFragment;

@EFragment
public class TaskListFragment extends PullListFragment<BillEntity>{

	/**
	 * Cached once the parse succeeds; null until then or when parsing fails.
	 */
	private List<TaskEntity> tasks;
	
	private TaskBillAdapter adapter;
	
	@Override
	protected String getStatsPageName() {
		return null;
	}

	@Override
	protected void initContent() {
		// Loading is synchronous, so the tips shown here are hidden before this method returns.
		headerView.setVisibility(View.GONE);
		setTipsAnimationPending(false);
		showTips();
		loadTasks();
		// With pull-to-refresh disabled, the list cannot be dragged to trigger a reload.
		refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
		// The header is added before setAdapter, the order ListView required on older platforms
		// for header views.
		listView.addHeaderView(createHeaderView());
		listView.setBackgroundResource(R.color.white);
		adapter = new TaskBillAdapter(getActivity());
		// If loading failed, tasks is still null and is passed to the adapter as-is.
		adapter.setItems(tasks);
		listView.setAdapter(adapter);
		hideTips();
	}

	@Override
	protected void loadData(PullToRefreshBase.Mode mode) {
		
	}

	private View createHeaderView(){
		return View.inflate(getActivity(), R.layout.component_task_header, null);
	}
	
	private void loadTasks(){
		// The asset is read and parsed only on the first call; later calls reuse the cached list.
		if(tasks == null){
			try {
				InputStream originStream = getActivity().getAssets().open("tasks.json");
				String json = Util.readString(originStream);
				// The type token carries List<TaskEntity> so Gson builds TaskEntity elements
				// instead of generic maps. The raw List cast then fits the field.
				tasks = (List) Util.getGson().fromJson(json, new TaskListTypeToken(this).getType());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		
	}

	@Override
	protected boolean onListItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Returning false leaves long clicks unconsumed.
		return false;
	}
	
}
