/*
 * Shows three contact lists (the allocated first doctor, consultant doctors and friends) and keeps
 * them in step with local data. refreshContacts reads the lists on a background thread and hands
 * each one to the UI thread through showContacts. EventBus events trigger reloads; the activity
 * registers in initViews and unregisters in onDestroy. A long press asks for confirmation and runs
 * DeleteContactTask, which removes the relation remotely, updates local data and posts
 * ContactChangedEvent, so the lists reload through the same event path.
 */
package com.obbedex.ui.main;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.UniResult;
import com.bm.data.entity.event.CommunicationResumeEvent;
import com.bm.data.entity.event.ContactChangedEvent;
import com.bm.ui.BaseActivity;
import com.bm.ui.chat.PlatformTalkActivity_;
import com.bm.ui.communication.CogDetailActivity_;
import com.bm.ui.communication.DoctorDetailActivity_;
import com.bm.ui.communication.H24DetailActivity_;
import com.zenvemex.ui.components.SimpleHeaderListView;
import com.bm.ui.util.ContactMessageCounter;
import com.bm.ui.util.access.AccessChecker;
import com.bm.ui.util.access.CompositeChecker;
import com.bm.ui.util.access.PrimaryDoctorCheck;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_tabtwo_new)
public class ContactActivity extends BaseActivity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

	protected final static int REQUEST_CODE_DETAIL = 1376016;
	/**
	 * BindCardDialogListener passes it, so a finished card binding triggers a status resync.
	 */
	protected static final int REQUEST_CODE_BIND_CARD = 1244944;

	private static final String TAG = "ContactActivity";

	@ViewById(R.id.frist_doctor_list)
	protected SimpleHeaderListView firstDoctorList;

	@ViewById(R.id.consultant_doctor_list)
	protected SimpleHeaderListView consultantDoctorList;

	@ViewById(R.id.contact_friend_list)
	protected SimpleHeaderListView contactFriendList;

	/**
	 * Embedding activity from getParent(); the long-press dialog, progress dialog and toasts are
	 * shown against it.
	 */
	private Context parentContext;

	private String userId;

	private CompositeChecker dialogManager;

	@AfterViews
	protected void initViews() {
		header.setVisibility(View.GONE);

		initDialogs();

		// The first-doctor list gets no long-click listener, so a long press can delete only
		// consultants and friends.
		firstDoctorList.setOnItemClickListener(this);
		consultantDoctorList.setOnItemClickListener(this);
		consultantDoctorList.setOnItemLongClickListener(this);
		contactFriendList.setOnItemClickListener(this);
		contactFriendList.setOnItemLongClickListener(this);

		parentContext = this.getParent();
		userId = getApp().getStoredValue();
		// Registration comes after the lists and userId are set, because the events call
		// refreshContacts, which reads both.
		Util.registerEventBus(this);
	}

	@Override
	protected void onDestroy() {
		Util.unregisterEventBus(this);
		super.onDestroy();
	}

	/**
	 * Runs off the UI thread. Each of the three lists is read from dataManager and posted
	 * separately, so the lists can update one at a time. The first-doctor list holds one entry if
	 * getFirstDoctor returns a contact and none if it returns null.
	 */
	@Background
	protected void refreshContacts(boolean... isUseCache) {
		Logger.verbose("refreshContact-----------------------------",
				new String[0]);
		List<ContactInfo> consultants = dataManager.getDoctors();
		showContacts(consultantDoctorList, consultants);

		ContactInfo allocatedDoctor = dataManager.getFirstDoctor(userId);
		List<ContactInfo> firstDoctors = new ArrayList<ContactInfo>();
		if (allocatedDoctor != null) {
			firstDoctors.add(allocatedDoctor);
		}
		showContacts(firstDoctorList, firstDoctors);

		List<ContactInfo> friends = dataManager.getFriendList();
		showContacts(contactFriendList, friends);
	}

	@UiThread
	protected void showContacts(SimpleHeaderListView listView,
			List<ContactInfo> data) {
		// A null list becomes an empty one, so a missing result clears the view instead of passing
		// null to setData.
		listView.setData((data == null) ? new ArrayList<ContactInfo>() : data);
	}

	/**
	 * Builds a CompositeChecker holding one PrimaryDoctorCheck; its dialog offers Cancel, which
	 * dismisses it, and bind card, which opens BindCardActivity_ for REQUEST_CODE_BIND_CARD.
	 */
	private void initDialogs() {
		dialogManager = new CompositeChecker();

		AccessChecker primaryCheck = new PrimaryDoctorCheck(this, getUserInfo());
		primaryCheck.setNegativeButton(R.string.cancel,
				new CancelDeleteDialogListener(this));
		primaryCheck.setPositiveButton(R.string.tobindcard,
				new BindCardDialogListener(this));

		dialogManager.add(primaryCheck);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		// An item from any of the three lists opens DoctorDetailActivity_ with the contact under
		// data_contact; a null item at the position is ignored.
		ContactInfo contact = (ContactInfo) parent.getAdapter().getItem(
				position);
		if (contact != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("data_contact", contact);
			startPage(DoctorDetailActivity_.class, bundle);
		}
	}

	/**
	 * DeleteContactTask posts this event after a successful removal; the handler reloads all three
	 * lists.
	 */
	public void onEventMainThread(ContactChangedEvent event) {
		Logger.logWithLevel(TAG, "接受到联系人同步事件,刷新联系人列表---",
				Log.VERBOSE);
		refreshContacts();
	}

	/**
	 * Starts the remote status sync and the local reload as separate background calls, then
	 * updates the message counts for the stored user.
	 */
	public void onEventMainThread(CommunicationResumeEvent event) {
		Logger.logWithLevel(TAG,
				"接收到父容器OnResume事件,刷新远程和本地联系人列表---", Log.VERBOSE);
		refreshRemoteStatus();
		refreshContacts();
		ContactMessageCounter.getInstance(this, getApp().getStoredValue())
				.updateCounts();
	}

	// Re-runs each remote sync step whose local check reports it as missing.
	@Background
	protected void refreshRemoteStatus() {
		// Any exception is printed and dropped, so a failure in the first-doctor step also skips
		// the public-account step.
		try {
			if( !dataManager.hasFirstDoctor(getApp().getStoredValue())){
				dataStore.syncFirstDoctors();
			}
			if(!dataManager.hasPublicAccounts(getApp().getStoredValue())){
				dataStore.syncPublicAccounts();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a successful return from card binding triggers a resync; super still receives every
		// result.
		if (requestCode == REQUEST_CODE_BIND_CARD && RESULT_OK == resultCode) {
			refreshRemoteStatus();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Opens the platform chat with the first public account, or shows an alert when there is none.
	 * A null first entry still opens the page, just without the contact extra.
	 */
	private void openPlatformTalk() {
		List<ContactInfo> doctors = dataManager.getPublicAccounts();
		if (doctors != null && doctors.size() != 0) {
			ContactInfo contact = doctors.get(0);
			Bundle bundle = new Bundle();
			if (contact != null) {
				bundle.putSerializable("contact", contact);
			}
			startPage(PlatformTalkActivity_.class, bundle);
		} else {
			Util.showAlertDialogRes(this, R.string.tip_no_24hdoctor,
					R.string.notification);
		}
	}

	private void open24HDetail() {
		List<ContactInfo> doctors = dataManager.getPublicAccounts();
		if (doctors != null && doctors.size() != 0) {
			ContactInfo contact = doctors.get(0);
			Bundle bundle = new Bundle();
			if (contact != null) {
				bundle.putSerializable("contact", contact);
			}
			startPage(H24DetailActivity_.class, bundle);
		} else {
			Util.showAlertDialogRes(this, R.string.tip_no_24hdoctor,
					R.string.notification);
		}
	}

	private void openCogDetail() {
		startPage(CogDetailActivity_.class, new Bundle[0]);
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// The positive button deletes the pressed item through DeleteContactDialogListener.
		// Returning true consumes the long press, so onItemClick does not also fire.
		AlertDialog.Builder build = new AlertDialog.Builder(parentContext);
		build.setTitle(R.string.notification);
		build.setMessage(R.string.message_delete_friend);
		build.setPositiveButton(R.string.ok, new DeleteContactDialogListener(
				this, parent, position));
		build.setNegativeButton(R.string.cancel,
				new DismissDialogListener(this));
		build.create().show();
		return true;
	}

	/**
	 * Deletes one contact in the background. onPreExecute shows a progress dialog, doInBackground
	 * calls deleteContact, and showDeleteResult dismisses the dialog and toasts the outcome.
	 */
	class DeleteContactTask extends AsyncTask<ContactInfo, Integer, Boolean> {

		private ProgressDialog progressDialog;

		@Override
		protected Boolean doInBackground(ContactInfo... contacts) {
			return deleteContact(contacts);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			showDeleteResult(result);
		}

		@Override
		protected void onPreExecute() {
			progressDialog = Util.showProgressDialogRes(parentContext,
					R.string.tip_deleting, new int[0]);
			super.onPreExecute();
		}

		protected void showDeleteResult(Boolean result) {
			if (progressDialog != null) {
				progressDialog.dismiss();
			}
			if (result)
				Util.showToast(parentContext, "删除成功");
			else
				Util.showToast(parentContext, "删除失败");
			super.onPostExecute(result);
		}

		/**
		 * Only the first contact is used; a null or empty argument returns false without a remote
		 * call. The relation is removed for the stored user id and own VoIP account, against the
		 * contact's username and VoIP account.
		 */
		protected Boolean deleteContact(ContactInfo... contacts) {
			boolean result = false;
			if ((contacts != null) && (contacts.length != 0)) {
				ContactInfo contact = contacts[0];
				UniResult uniResult = dataStore.removeRelation(getApp()
						.getStoredValue(), contact.getUsername(), getApp()
						.getVoipAccount(), contact.getVoipAccount());
				try {
					// Either of these two codes counts as success: the local friend and
					// recent-contact entries are removed, and ContactChangedEvent reloads the
					// lists. Any other code, or an exception such as a null uniResult, yields
					// false.
					if ((601 == uniResult.code)
							|| (202 == uniResult.code)) {
						dataManager.deleteFriend(contact.getUsername());
						dataManager.removeRecentContact(contact.getUsername());
						EventBus.getDefault().post(new ContactChangedEvent());
						return true;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return result;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is not passed to super.onKeyDown and false is returned, so the activity's
		// default back handling is skipped; every other key goes to super.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			break;
		default:
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

}
