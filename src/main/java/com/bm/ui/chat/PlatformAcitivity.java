/*
 * Shows the public platform accounts as a pull-to-refresh list filled from dataManager. A refresh
 * starts on resume or on pull: RefreshTask syncs the accounts through dataStore in the background,
 * then on success initViews reloads them from dataManager into the adapter. The refreshing flag is
 * set in onPreExecute and cleared when the task finishes, so a second sync does not start while
 * one runs. Tapping a row opens PlatformTalkActivity_ with the chosen contact.
 */
package com.bm.ui.chat;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.ContactListAdapter;
import com.bm.data.entity.ContactInfo;
import com.bm.ui.PullListActivity;
import com.bm.util.Logger;
import com.bm.util.TaskExecutor2;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

public class PlatformAcitivity extends PullListActivity<ContactInfo> implements View.OnClickListener {


    @Override
    protected void initContent() {
        initHeaderAndList();
    }

    private ContactListAdapter adapter;

    private void initHeaderAndList() {
        // The header back and right buttons both report to onClick, which only acts on back; list
        // item clicks are reported to this activity.
        header.setHeaderTitle(R.string.platform);
        header.setBackOnClickLinstener(this);
        header.setRightBtnOnClicklistener(this);
        header.showBackButton();
        setTipsTextById(R.string.tips_noplatformdata);
        adapter = new ContactListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.baseheader_back:
                finish();
                break;
        }
    }

    /**
     * Set by RefreshTask.onPreExecute and cleared in onRefreshDone whatever the outcome, so a
     * failed sync does not block later refreshes.
     */
    private boolean refreshing = false;

    // Starts a refresh only when the network is available and none is running yet
    private void startRefresh() {
        if (Util.checkNetwork(this) && !refreshing) {
            TaskExecutor2.executeTask(new RefreshTask(), new Void[]{});
        }
    }

    public void initViews() {
        // Reads the accounts already stored locally. A null result leaves the adapter and tips
        // untouched, while an empty list shows the no-data tip chosen in initHeaderAndList.
        items = dataManager.getPublicAccounts();
        Logger.verbose("公众平台账号数量:" + (items == null ? 0 : items.size()), new String[0]);
        // Completed on every path, so the pull indicator stops even when items is null.
        refreshListView.onRefreshComplete();
        if (items != null) {
            if (items.size() == 0) {
                onListShown();
                showTips();
            } else {
                onListHidden();
                hideTips();
            }
            adapter.setItems(items);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (Util.checkNetwork(this)) {
            startRefresh();
        }
    }


    class RefreshTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            refreshing = true;
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Logger.verbose("开始刷新", new String[0]);
            try {
                dataStore.syncPublicAccounts();
                return true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            onRefreshDone(result);
        }

        protected void onRefreshDone(Boolean success) {
            // On failure only the indicator and the flag are reset; the adapter is not reloaded.
            if (success) {
                initViews();
                adapter.notifyDataSetChanged();
            }
            refreshListView.onRefreshComplete();
            refreshing = false;
            super.onPostExecute(success);
        }

    }

    @Override
    protected void loadData(PullToRefreshBase.Mode mode) {
        startRefresh();
    }


    @Override
    protected boolean onListItemLongClick(AdapterView<?> parent,
                                          View view,
                                          int position,
                                          long id) {
        // Returns false, so the long click is not consumed.
        return false;
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent,
                                   View view,
                                   int position,
                                   long id) {
        // Reads through the parent's adapter, whose positions match those the list reports, rather
        // than through the field. A null item still opens the talk page, just without the contact
        // extra.
        ContactInfo item = (ContactInfo) parent.getAdapter().getItem(position);
        Bundle bundle = new Bundle();
        if (item != null)
            bundle.putSerializable("contact", item);
        startPage(PlatformTalkActivity_.class, bundle);
    }


}
