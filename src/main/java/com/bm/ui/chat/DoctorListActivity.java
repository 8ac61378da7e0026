/*
 * Lists the user's doctors from local storage, refreshes them from the server, and lets the user
 * open a chat, add a doctor, or confirm a deletion with a long press. onResume registers for
 * EventBus events and calls refreshDoctors, which first shows cached doctors if the list is empty
 * and then starts RefreshDoctorsTask. That task syncs through dataStore and, on success, reloads
 * the list through initViews. The refreshing flag, shared with the task, keeps a second sync from
 * starting while one runs. Item taps and the consult button both build a Bundle from the caller's
 * extras plus the chosen contact, and they close this screen when a "sendimage" extra was passed
 * in.
 */
package com.bm.ui.chat;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.bm.adapter.ContactDoctorAdapter;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.event.ContactChangedEvent;
import com.bm.data.entity.event.CountEvent;
import com.bm.ui.PullListActivity;
import com.bm.ui.communication.AddDoctorActivity_;
import com.bm.util.Logger;
import com.bm.util.TaskExecutor2;
import com.bm.util.Util;
import com.example.zenvemex.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * 我的医生页面
 *
 */
public class DoctorListActivity extends PullListActivity<ContactInfo> implements
        View.OnClickListener {
    ContactDoctorAdapter adapter;
    @Override
    protected void initContent() {
        setupViews();
        // Kept so that caller extras, such as "sendimage", are forwarded to the chat screen when a
        // doctor is chosen.
        extras = getIntent().getExtras();

    }

    /**
     * Set in RefreshDoctorsTask.onPreExecute and cleared in onSyncResult, both on the main thread,
     * so refreshDoctors does not start a second sync while one is running.
     */
    private boolean refreshing = false;
    private Bundle extras;

    @Override
    protected void onResume() {
        super.onResume();
        // Pairs with the unregister call in onPause, so the onEventMainThread handlers only
        // receive events while this screen is in the foreground.
        EventBus.getDefault().register(this);
        if (Util.checkNetwork(this)) {

            refreshDoctors();
        } else {
            // Without a network only the cached doctors are shown and no sync is tried.
            initViews();
        }
        adapter.notifyDataSetChanged();

    }


    @Override
    protected void onPause() {
        super.onPause();
        EventBus.getDefault().unregister(this);
    }

    private void initViews() {
        // Reads local storage, so the list shows whatever the last successful sync stored.
        items = dataManager.getDoctors();
        Logger.verbose("医生数量:" + items.size());
        refreshListView.onRefreshComplete();

        if (items != null) {

            // An empty list shows the tips background set in setupViews, and a non-empty list
            // hides it.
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


    private void setupViews() {
        header.setHeaderTitle(R.string.my_doctors);
        header.setRightButtonText("");
        header.setBackOnClickLinstener(this);
        header.setRightBtnOnClicklistener(this);
        header.setRightButtonBackgroud(R.drawable.tab2top_button);
		header.setFuncButtonSize(Util.dpToPxScaled(this, 35), Util.dpToPxScaled(this, 35));
		setTipsBackground(R.drawable.img_txl_ts01);
		hideTips();
        // This activity is set as the adapter's listener, which is how the consult button in each
        // row reaches onClick with its contact in the view tag.
        adapter = new ContactDoctorAdapter(this,getApp().getStoredValue());
		adapter.setListener(this);
        listView.setLayoutAnimation(Util.createListAnimation());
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
            // The header's function button opens the add-doctor screen.
            case R.id.baseheader_func: {
                startPage(AddDoctorActivity_.class);
                break;
            }
			case R.id.contact_consult:
				Bundle extras = new Bundle();
				if (this.extras != null) {
					extras.putAll(this.extras);
				}
				// The consult button carries its ContactInfo as the view tag, so this case depends
				// on the adapter setting that tag.
				extras.putSerializable("contact", (ContactInfo)v.getTag());
				startPage(TalkActivity_.class,extras);
				// When the caller's extras hold "sendimage", this screen closes after launching
				// the chat, so going back from the chat returns to the caller and not here.
				if(this.extras!=null && this.extras.containsKey("sendimage")){
					finish();
				}
				break;
            default:
                break;
        }
    }

    private void refreshDoctors() {
        // Showing the cached list first lets the user see local data at once while the network
        // sync runs.
        if(items == null || items.size() == 0){
            initViews();
        }
        if (Util.checkNetwork(this)&&(!refreshing)) {
            TaskExecutor2.executeTask(new RefreshDoctorsTask());
        }
    }

    @Override
    protected void loadData(PullToRefreshBase.Mode mode) {
        refreshDoctors();
    }

    /**
     * Row index that DeleteDoctorTask removes from the adapter after a successful delete; -1 means
     * no row chosen.
     */
    int selectedPosition = -1;

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view,
                                   int position, long id) {
		Bundle extras = new Bundle();
		if (this.extras != null) {
			extras.putAll(this.extras);
		}
		extras.putSerializable("contact", adapter.getItem(position));
        startPage(TalkActivity_.class,extras);
		if(this.extras!=null && this.extras.containsKey("sendimage")){
			finish();
		}
    }

    @Override
    protected boolean onListItemLongClick(AdapterView<?> parent, View view,
                                          int position, long id) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.notification);
        builder.setMessage(R.string.message_delete_friend);
        // Confirming hands the row position to SelectDoctorListener, and cancelling goes to
        // CancelClickListener.
        builder.setPositiveButton(R.string.ok,
                new SelectDoctorListener(this, position));
        builder.setNegativeButton(R.string.cancel, new CancelClickListener(
                this));
        AlertDialog dialog = builder.create();
        dialog.show();
        // Returning true consumes the long press, so the normal item click does not also fire.
        return true;
    }

    @Override
    protected void onSecretTrigger() {
        // Logs each stored contact's id, group, username and phone at verbose level before the
        // base handling runs.
        List<ContactInfo> infos =dataManager.getAllContacts();
        if(infos!=null){
            for(ContactInfo info:infos){
                Logger.verbose(info.getId() + "/" + info.getGroup()+ "/" + info.getUsername()  + "/" + info.getPhone());

            }

        }
        super.onSecretTrigger();
    }

    public void onEventMainThread(CountEvent event) {
		// Any exception from the redraw is swallowed, so a count event cannot crash the screen.
		try {
			adapter.notifyDataSetChanged();
		} catch (Exception e) {
		}
    }

    class RefreshDoctorsTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
			return syncDoctors(params);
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

		protected Boolean syncDoctors(Void... params) {
			Boolean result = false;
			Logger.verbose("开始刷新");
			try {
				dataStore.syncHealthDoctors();
				result = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

		protected void onSyncResult(Boolean result) {
			// On failure the list is left unchanged, but the pull indicator and the refreshing
			// flag are still reset so that another refresh can start.
			if (result) {
				initViews();
			}
			refreshListView.onRefreshComplete();
			refreshing = false;
			super.onPostExecute(result);
		}

    }

    /**
     * Shows a progress dialog while deleteDoctor runs off the main thread, then dismisses it,
     * reports the outcome and drops the row at selectedPosition on success.
     */
    class DeleteDoctorTask extends AsyncTask<ContactInfo, Void, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected Boolean doInBackground(ContactInfo... params) {
			return deleteDoctor(params);

        }

        @Override
        protected void onPostExecute(Boolean result) {
            showDeleteResult(result);

        }

        @Override
        protected void onPreExecute() {
            progressDialog = Util.showProgressDialogRes(DoctorListActivity.this,
                    R.string.tip_deleting);
            super.onPreExecute();
        }

		protected void showDeleteResult(Boolean result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (result) {

				showMessageRes(R.string.delete_success);
				adapter.removeItem(selectedPosition);
				adapter.notifyDataSetChanged();
			} else {
				showMessageRes(R.string.delete_fail);

			}
			super.onPostExecute(result);
		}

		/**
		 * Only the first argument is used, and no argument gives false. Only codes 601 and 202
		 * count as success, and only then are the contact and its recent entry removed locally.
		 */
		protected Boolean deleteDoctor(ContactInfo... params) {
			Boolean result = false;
			if (params == null || params.length == 0) {
				return result;
			}
			ContactInfo info = params[0];
			Util.logObject(info);
			// removeRelation is called outside the try, so an exception from it is not caught
			// here, whereas a null uniResult throws inside the try and yields false.
			UniResult uniResult = dataStore.removeRelation(getApp().getStoredValue(),
					info.getUsername(), getApp().getVoipAccount(), info
							.getVoipAccount());
			try {
				if(601==uniResult.getCode() ||202==uniResult.code){
					dataManager.deleteFriend(info.getUsername());
					dataManager.removeRecentContact(
							info.getUsername());
					result = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return result;
		}

	}

    /**
     * A contact change elsewhere triggers the same cached-then-sync refresh that onResume runs.
     */
    public void onEventMainThread(ContactChangedEvent event) {
        refreshDoctors();
    }

}
