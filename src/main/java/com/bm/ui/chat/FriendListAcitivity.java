/*
 * Lists the user's friends from local storage, refreshes them from the server, opens a friend's
 * detail page on tap and offers deletion on long press. refreshFriends starts RefreshFriendsTask
 * only when there is a network and no sync is running. The task syncs through dataStore and, on
 * success, reloads the list through initViews. The refreshing flag is set in the task's
 * onPreExecute and cleared in its onSyncResult. Because initViews is called only from
 * onSyncResult, nothing from local storage appears until a sync succeeds.
 */
package com.bm.ui.chat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.ContactListAdapter;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.UniResult;
import com.bm.ui.PullListActivity;
import com.bm.util.Logger;
import com.bm.util.TaskExecutor2;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 我的好友页面
 */
public class FriendListAcitivity extends PullListActivity<ContactInfo> implements
		View.OnClickListener {
	ContactListAdapter adapter; 
	@Override
	protected void initContent() {
		setupViews();
		// Caller extras are kept so they can be passed on to the detail page, including the
		// "sendimage" marker.
		extras = this.getIntent().getExtras();
	}
    private boolean refreshing = false;
	private  Bundle extras;
	

	@Override
	protected void onResume() {
		super.onResume();
		// Without a network onResume does nothing, so the list keeps whatever it showed before.
		if(Util.checkNetwork(this)){
			
			refreshFriends();
		}

	}

	private void initViews() {
		items= dataManager.getFriendList();
		Logger.verbose("朋友数量:" + items.size());
		refreshListView.onRefreshComplete();
		if(items!=null){
			
			if (items.size() == 0) {
				this.onListShown();
                showTips();
			} else {
				this.onListHidden();
                hideTips();
			}
			adapter.setItems(items);
			adapter.notifyDataSetChanged();
		}
	}

	private void setupViews() {
		header.setHeaderTitle(R.string.my_friend);
		// The header's right button is a manual refresh that goes through the same guard as a
		// pull.
		header.setRightButtonText(R.string.refresh);
		header.setBackOnClickLinstener(this);
		header.setRightBtnOnClicklistener(this);
		header.showBackButton();
		adapter = new ContactListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.baseheader_func: {
			refreshFriends();
			break;
		}
		default:
			break;
		}
	}
	


    private void refreshFriends() {
        // While a sync is running, further requests are dropped, not queued.
        if (Util.checkNetwork(this)&&(!refreshing)) {
            TaskExecutor2.executeTask(new RefreshFriendsTask());
        }
    }
    
    @Override
    protected void loadData(PullToRefreshBase.Mode mode) {
        refreshFriends();
    }
    
	@Override
	protected void onListItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		ContactInfo info = adapter.getItem(position);
		Intent intent = new Intent(this,FriendDetailActivity_.class);
		// The friend goes under "data" and the caller's extras are added afterwards, so an extra
		// named "data" among them would replace the friend.
		intent.putExtra("data", info);
		if(extras!=null){
			intent.putExtras(extras);
		}
		startActivity(intent);
		// When "sendimage" was passed in, this list closes after opening the detail page, so going
		// back returns to the caller.
		if(extras!=null && extras.containsKey("sendimage")){
			finish();
		}
	} 

   @Override
    protected boolean onListItemLongClick(AdapterView<?> parent, View view,
            int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notification);
        builder.setMessage(R.string.message_delete_friend);
        // The tapped row's position goes to DeleteFriendClickListener, which handles the confirmed
        // delete.
        builder.setPositiveButton(R.string.ok, new DeleteFriendClickListener(this, position));
        builder.setNegativeButton(R.string.cancel, new CancelDialogListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        return true;
    }
    /**
     * Row index that DeleteFriendTask removes from the adapter after a successful delete; -1 means
     * no row chosen.
     */
    int selectedPosition = -1;
    @Override
    protected void onSecretTrigger() {
        // The hidden trigger forces a friend sync before the base handling runs.
        refreshFriends();
        super.onSecretTrigger();
    }

    class DeleteFriendTask extends AsyncTask<ContactInfo, Void, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(ContactInfo... params) {
			return deleteFriend(params);

        }

        @Override
        protected void onPostExecute(Boolean result) {
            showDeleteResult(result);
        }

        @Override
        protected void onPreExecute() {
            // The dialog is kept in a field so that showDeleteResult can dismiss it once the
            // background delete finishes.
            progressDialog = Util.showProgressDialogRes(FriendListAcitivity.this,
                    R.string.tip_deleting);

            super.onPreExecute();
        }

		protected void showDeleteResult(Boolean result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (result) {
				Util.showToast(FriendListAcitivity.this,
						"删除成功");
				adapter.removeItem(selectedPosition);
                adapter.notifyDataSetChanged();
			} else {
				Util.showToast(FriendListAcitivity.this,
						"删除失败");

			}
			super.onPostExecute(result);
		}

		/**
		 * Only the first argument is used, and none gives false. Only codes 601 and 202 count as
		 * success, and only then are the contact and its recent entry removed locally.
		 */
		protected Boolean deleteFriend(ContactInfo... params) {
			Boolean result = false;
			if ((params == null) || (params.length == 0))
				return result;
			ContactInfo info = params[0];
			// removeRelation is called outside the try, so an exception from it is not caught
			// here, whereas a null uniResult throws inside the try and yields false.
			UniResult uniResult = dataStore.removeRelation(getApp().getStoredValue(),
					info.getUsername(), getApp().getVoipAccount(), info
							.getVoipAccount());
			try {
				if (601 == uniResult.code || 202 == uniResult.code) {
					dataManager.deleteFriend(info.getUsername());
					dataManager.removeRecentContact(info.getUsername());
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}
    }
	class RefreshFriendsTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			return syncFriends(params);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			onSyncResult(result);

		}

		@Override
		protected void onPreExecute() {
			refreshing = true;
			super.onPreExecute();
		}

		protected Boolean syncFriends(Void... params) {
			Boolean result = false;
			Logger.verbose("开始刷新");
			try {
				dataStore.syncFriends();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onSyncResult(Boolean result) {
			if(result){
				initViews();
				adapter.notifyDataSetChanged();
			}
			// The pull indicator and the refreshing flag are reset on both success and failure, so
			// a failed sync does not block later refreshes.
			refreshListView.onRefreshComplete();
			refreshing = false;
			super.onPostExecute(result);
		}

	}

}
