/*
 * Shows the doctors of one department in a pull-to-refresh list and lets the user add a doctor as
 * a friend. The department comes from the DEPART_KEY extra. loadDoctors fetches a page for that
 * department's name and parses it with DoctorTypeProvider, then showDoctors fills DoctorAdapter2
 * and decides whether pulling up is allowed. A row tap opens DoctorDetailActivity_. A tap on a
 * doctor_befriend view runs addDoctorFriend in the background, which reports through the UiThread
 * message helpers and then syncs the friend list.
 */
package com.bm.ui.communication;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.DoctorAdapter2;
import com.bm.data.entity.Doctor;
import com.bm.data.entity.DoctorDepart;
import com.bm.data.entity.UniResult;
import com.bm.data.typetoken.DoctorTypeProvider;
import com.bm.ui.PullListActivity;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;

import java.util.List;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.apache.http.util.TextUtils;

/**
 * 显示科室医生列表
 */
@EActivity
public class DepartDoctorListActivity extends PullListActivity<Doctor> implements View.OnClickListener {
  
  public static final String DEPART_KEY = "depart";
  
  private static final int PAGE_SIZE = 10;
  
  private DoctorAdapter2 adapter;
  
  private int page;
  
  private DoctorDepart depart;

  @Override
  protected void initContent() {
    header.setHeaderTitle(R.string.doctor_list);
    header.setBackOnClickLinstener(this);
    header.showBackButton();
    // The extra must be present, since loadDoctors reads depart.getName().
    depart = (DoctorDepart) getIntent().getSerializableExtra(DEPART_KEY); 
    Util.logObject(depart);
    setTipsTextById(R.string.tips_depart_nodoctors);
    setTipsAnimationPending(true);
    showTips();
    
    adapter = new DoctorAdapter2(this);
    // The activity also handles clicks inside rows, and onClick expects such a view's tag to hold
    // the Doctor.
    adapter.setOnItemClickListener(this);
    listView.setAdapter(adapter);
    listView.setSelector(R.color.transparent);
    listView.setDivider(null);
    
    loadDoctors(false);
  }
  
  @Background
  protected void loadDoctors(boolean loadMore) {
    onLoadStart();
    page = 1;
    if (loadMore) {
      // Paging follows the rows already shown: with 10 rows, page becomes 1 + 10 / 10 = 2. A
      // refresh always asks for page 1.
      page += adapter.getCount() / PAGE_SIZE;
      if ((adapter.getCount() % PAGE_SIZE) > 0) {
        page++;
      }
    }
    String jsonData = dataStore.getFinalHospitalDeptDesc(depart.getName(), page, PAGE_SIZE);
    initViews();
    List<Doctor> data = null;
    if (!TextUtils.isEmpty(jsonData)) {
      DoctorTypeProvider provider = new DoctorTypeProvider();
      UniResult<Doctor> uniResult = provider.parse(jsonData);
      // Only code 601 counts as a good reply; anything else shows as no new data.
      if ((uniResult != null) && (601 == uniResult.code)) {
        data = uniResult.getData();
      }
    }
    showDoctors(data, loadMore);
  }
  
  @UiThread
  protected void initViews() {
    refreshListView.onRefreshComplete();
  }
  
  @UiThread
  protected void onLoadStart() {
  }
  
  @UiThread
  protected void showDoctors(List<Doctor> data, boolean loadMore) {
    // Ten or more rows allow pulling up for the next page; fewer mean the last page was reached,
    // and only refresh remains.
    if (!Util.isCollectionEmpty(data) && data.size() >= PAGE_SIZE) {
      refreshListView.setMode(Mode.BOTH);
    } else {
      refreshListView.setMode(Mode.PULL_FROM_START);
    }
    // Null data keeps the current rows; a refresh replaces them and a load-more appends.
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
    Doctor doctor = adapter.getItem(position);
    Bundle extras = new Bundle();
    extras.putSerializable("data_doctor", doctor);
    startPage(DoctorDetailActivity_.class, extras);
  }

  @Override
  protected boolean onListItemLongClick(AdapterView<?> parent, View view, int position,
      long id) {
    return false;
  }

  @Override
  protected void loadData(Mode mode) {
    switch (mode) {
    case PULL_FROM_START:
      loadDoctors(false);
      break;
    case PULL_FROM_END:
      loadDoctors(true);
      break;
    }
  }

  public void onClick(View v) {
    switch (v.getId()) {
    case R.id.baseheader_back:
      finish();
      break;
    case R.id.doctor_befriend:
      addDoctorFriend((Doctor) v.getTag());
      break;
    }
  }

  @Background
  protected void addDoctorFriend(Doctor doc) {
    // A doctor already in the local friend store is not sent to the server again.
    if (dataManager.getFriend(doc.getDoctorid()) != null) { // 本地有
      showMessageOnUi("该医生已经在您的好友列表中");
    } else {
      String uid = getApp().getCurrentUser().getId();
      UniResult<Object> result = dataStore.addFriend(uid, doc.getDoctorid(), null, null,
          "doctor", "friend");
      // 601 (added) and 602 (already a contact) count as success here.
      if ((result != null) && (result.getCode() == 601 || result.getCode() == 602)) {
        showMessageResOnUi(R.string.add_contact_success);
        // Runs as a separate background call after the success message.
        refreshFriendList();
      } else {
        showMessageResOnUi(R.string.add_contact_fail);
      }
    }
  }

  /**
   * Marked UiThread so that addDoctorFriend, which runs in the background, can show messages.
   */
  @UiThread
  protected void showMessageOnUi(String message) {
    showMessage(message);
  }

  @UiThread
  protected void showMessageResOnUi(int resId) {
    showMessageRes(resId);
  }
  
  @Background
  protected void refreshFriendList() {
    dataStore.syncHealthDoctors();
  }
}
