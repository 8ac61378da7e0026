/*
 * Lists other users page by page in a pull-to-refresh list, with a search entry that slides the
 * header away before the search screen opens. loadData fetches one page of JSON through dataStore
 * and parses it with FriendTypeProvider. showResult then fills the adapter and decides whether
 * pulling up for more is allowed. A tap on the search view starts a PanelAnimator slide, and
 * SearchTransitionListener2 opens the search screen when the slide-in ends. Returning from
 * REQUEST_SEARCH sets shouldRefresh, and the next onResume slides the panel back.
 */
package com.bm.ui.communication;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.bm.adapter.HasNameAndHeadAdapter;
import com.bm.data.typetoken.FriendTypeProvider;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.UserInfo;
import com.bm.ui.PullListActivity;
import com.bm.ui.util.PanelAnimator;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.http.util.TextUtils;

@EActivity
public class AddMamiActivity extends PullListActivity<UserInfo> implements View.OnClickListener {

  /**
   * Request code that SearchTransitionListener2 uses to launch the search screen and that
   * onActivityResult checks.
   */
  protected static final int REQUEST_SEARCH = 0xFF10;
  
  private static final int PAGE_SIZE = 10;

  private HasNameAndHeadAdapter<UserInfo> adapter;
  
  private int page;
  
  protected View searchView;
  
  PanelAnimator slideHelper;
  
  private View[] animatedViews;
  
  /**
   * Set by onActivityResult after a search returns and cleared by onResume once hideDelayed(250)
   * is called, so only the first resume after a search hides the panel.
   */
  private boolean shouldRefresh = false;
  
  @Override
  protected void initContent() {
    header.setHeaderTitle("找孕友");
    header.setBackOnClickLinstener(this);
    header.showBackButton();
    int layoutId = R.layout.layout_component_searchmami;
    ViewGroup parent = (ViewGroup)findViewById(R.id.list_base_container);
    // View.inflate with a parent attaches the layout to that parent and returns the parent, so the
    // search view is looked up among the parent's children.
    searchView = View.inflate(this, layoutId, parent).findViewById(R.id.search);
    searchView.setOnClickListener(this);
    adapter = new HasNameAndHeadAdapter<UserInfo>(this);
    listView.setAdapter(adapter);
    setTipsText("暂无数据");
    setTipsAnimationPending(true);
    showTips();
    loadData(false);
    
    slideHelper = new PanelAnimator(this);
    animatedViews = new View[] {baseContainer };
  }
  
  @Background
  protected void loadData(boolean loadMore) {
    onLoadStart();
    page = 1;
    if (loadMore) {
      // The next page follows the rows already shown: with 20 rows, page becomes 1 + 20 / 10 = 3.
      // A refresh always asks for page 1.
      page += adapter.getCount() / PAGE_SIZE;
      if ((adapter.getCount() % PAGE_SIZE) > 0) {
        page++;
      }
    }
    String jsonData = dataStore.fetchMamiList(page, PAGE_SIZE);
    initViews();
    List<UserInfo> data = null;
    if (!TextUtils.isEmpty(jsonData)) {
      FriendTypeProvider provider = new FriendTypeProvider();
      UniResult<UserInfo> uniResult = provider.parse(jsonData);
      // Only result code 601 counts as success; an empty reply, a failed parse or any other code
      // leaves data null.
      if ((uniResult != null) && (601 == uniResult.code)) {
        data = uniResult.getData();
      }
    }
    showResult(data, loadMore);
  }
  
  @UiThread
  protected void initViews() {
    refreshListView.onRefreshComplete();
  }
  
  @UiThread
  protected void onLoadStart() {
  }
  
  @UiThread
  protected void showResult(List<UserInfo> data, boolean loadMore) {
    // A full page of 10 or more rows allows pulling from both ends to ask for more. A short, empty
    // or null page allows only pull-to-refresh; for example, 7 rows gives PULL_FROM_START.
    if (!Util.isCollectionEmpty(data) && data.size() >= PAGE_SIZE) {
      refreshListView.setMode(Mode.BOTH);
    } else {
      refreshListView.setMode(Mode.PULL_FROM_START);
    }
    // Null data keeps the current rows, and the tips follow whatever the adapter still holds.
    if (data != null) {
      if (!loadMore) { // 刷新
        adapter.setItems(data);
      } else {
        adapter.addItems(data);
      }
      adapter.notifyDataSetChanged();
    }
    if (adapter.getCount() > 0) {
      hideTips();
    } else {
      showTips();
    }
  }
  
  @Override
  protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
  }
  
  @Override
  protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    return false;
  }
  
  @Override
  protected void loadData(Mode mode) {
    // A pull from the top reloads page 1 and a pull from the bottom appends the next page; any
    // other mode loads nothing.
    switch (mode) {
    case PULL_FROM_START:
      loadData(false);
      break;
    case PULL_FROM_END:
      loadData(true);
      break;
    }
  }
  
  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.baseheader_back:
      finish();
      break;
    case R.id.search:
      openSearch();
      break;
    }
  }
  
  protected void onResume() {
    if (slideHelper != null) {
      
      if (shouldRefresh) {
        slideHelper.hideDelayed(250);
        shouldRefresh = false;
      }
    }
    
    super.onResume();
  }
  
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (REQUEST_SEARCH == requestCode) {
      shouldRefresh = true;
    }
    
    super.onActivityResult(requestCode, resultCode, data);
  }
  
  private void openSearch() {
    // Clicks are ignored while a slide is running, so the listener and views are not swapped
    // mid-animation.
    if (!slideHelper.isAnimating()) {
      slideHelper
      .setListener(new SearchTransitionListener2(this))
      .setView(header)
      .setExtraViews(animatedViews)
      .slideIn();
    }
  }
  
}
