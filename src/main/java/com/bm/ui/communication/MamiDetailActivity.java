/*
 * Profile page for another user, showing name, area and a round avatar under a transparent header.
 * init takes the user from EXTRA_DATA, or else parses it from a ContactInfo under "contact".
 * bindUser then fills the views and checks dataManager: a known friend gets the send-message
 * button, and anyone else gets the add-friend button. Adding runs in AddFriendTask, guarded by
 * addingFriend against repeat taps, and the outcome is shown as a toast.
 */
package com.bm.ui.communication;

import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.UserInfo;
import com.bm.data.typetoken.FriendParser;
import com.bm.ui.BaseActivity;
import com.bm.ui.chat.TalkActivity_;
import com.bm.util.TaskExecutor2;
import com.bm.util.Util;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_mami_detail)
public class MamiDetailActivity extends BaseActivity implements OnClickListener {

	public static final String EXTRA_DATA = "data";

	@ViewById(R.id.name)
	protected TextView nameText;

	@ViewById(R.id.area)
	protected TextView areaText;

	@ViewById(R.id.btnAddFriend)
	protected Button addFriendButton;

	@ViewById(R.id.btnSendMessage)
	protected Button sendMessageButton;

	@ViewById(R.id.head)
	protected ImageView imageView1;

	/**
	 * True from onPreExecute until onAddFriendDone; while it is set, taps on the add button are
	 * ignored.
	 */
	public boolean addingFriend;
	private String realName;

	private String currentUserId;
	private UserInfo userInfo;
	/**
	 * Set by bindUser from dataManager. Non-null means the user is already a friend, and this is
	 * the object the chat page receives.
	 */
	private ContactInfo contactInfo;
	private String targetUserId;
	private String remark;
	private String group;

	@AfterViews
	protected void init() {
		header.setHeaderTitle("");
		header.setBackOnClickLinstener(this);
		// The back icon is sized by Util.dpToPxScaled(this, 30) in each dimension and has no text.
		// The header background is fully transparent ARGB.
		header.setBackIcon(R.drawable.nav_menu_back2, Util.dpToPxScaled(this, 30), Util.dpToPxScaled(this, 30));
		header.setBackButtonText("");
		header.showBackButton();
		header.setBackgroundColor(0x00000000);
		adjustContentBelowHeader();

		// Both buttons start hidden, so neither shows if no user is supplied; bindUser reveals one
		// of them.
		sendMessageButton.setVisibility(View.GONE);
		addFriendButton.setVisibility(View.GONE);

		addFriendButton.setOnClickListener(this);
		sendMessageButton.setOnClickListener(this);

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// EXTRA_DATA takes precedence over the contact extra.
			if (bundle.containsKey(EXTRA_DATA)) {
				userInfo = (UserInfo) bundle.getSerializable(EXTRA_DATA);
			} else if (bundle.containsKey("contact")) {
				// This local shadows the field. The field is set only in bindUser, from
				// dataManager.
				ContactInfo contactInfo = (ContactInfo) bundle.getSerializable("contact");
				// Parses the contact's extra string into the UserInfo that is bound below.
				userInfo = new FriendParser().parse(contactInfo.getExtra(), true);
			}
		}

		bindUser();
	}

	private void bindUser() {
		if (userInfo != null) {
			currentUserId = getApp().getCurrentUser().getId();

			targetUserId = userInfo.getId();
			String name = userInfo.getUsername();
			String area = userInfo.getArea();
			nameText.setText(TextUtils.isEmpty(name) ? "" : name);
			areaText.setText(TextUtils.isEmpty(area) ? "" : area);
			
			loadAvatar(userInfo.getAvatar());

			// The friend lookup by the target's id decides which action button is visible.
			contactInfo = dataManager.getFriend(targetUserId);
			if (contactInfo != null) {
				sendMessageButton.setVisibility(View.VISIBLE);
				addFriendButton.setVisibility(View.GONE);
			} else {
				addFriendButton.setVisibility(View.VISIBLE);
				sendMessageButton.setVisibility(View.GONE);
			}
		}
	}
	
	private void loadAvatar(String imgPath) {
		System.out.println("url:"+imgPath);
		// When Util.isNullString rejects the path, the default head image is set directly and
		// nothing is loaded.
		if (!Util.isNullString(imgPath)) {
			String url = Util.buildImageUrl(imgPath);
			System.out.println("url:"+url);
	        // The default head image shows while loading and for an empty URI.
	        // RoundedBitmapDisplayer with radius 360 rounds the image, and the bitmap is cached in
	        // memory.
	        DisplayImageOptions options = new DisplayImageOptions.Builder()
	            .showImageForEmptyUri(R.drawable.patient_no_head)
	            .showImageOnLoading(R.drawable.patient_no_head)
	            .displayer(new RoundedBitmapDisplayer(360))
				.cacheInMemory(true).build();
	        ImageLoader.getInstance().displayImage(url, imageView1, options);
		} else {
			imageView1.setImageResource(R.drawable.patient_no_head);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.btnAddFriend:
			// Ignores taps while an earlier AddFriendTask has not finished.
			if (!addingFriend) {
				TaskExecutor2.executeTask(new AddFriendTask(), new Void[0]);
			}
			break;
		case R.id.btnSendMessage:
			// Chat opens only when bindUser found the user among the friends.
			if (contactInfo != null) {
				Bundle bundle = new Bundle();
				bundle.putString("realname", realName);
				bundle.putSerializable("contact", contactInfo);
				startPage(TalkActivity_.class, bundle);
			}
			break;
		}
	}

	class AddFriendTask extends AsyncTask<Void, String, Boolean> {

		@Override
		protected void onPreExecute() {
			addingFriend = true;
			super.onPreExecute();
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				switch (dataStore.addFriend(
						currentUserId, targetUserId, remark, group, "friend", "friend").code) {
				case 601:
					publishProgress("添加成功，等待好友验证");
					return true;
				default:
					publishProgress("添加好友失败");
				}
			} catch (Exception e) {
				e.printStackTrace();
				publishProgress(getString(R.string.err_network));
			}

			return false;
		}
		
		@Override
		protected void onPostExecute(Boolean result) {
			// Runs on the UI thread and clears addingFriend so the add button works again,
			// whatever the result.
			onAddFriendDone(result);
		}

		protected void onAddFriendDone(Boolean result) {
			addingFriend = false;
			
			super.onPostExecute(result);
		}
		
		@Override
		protected void onProgressUpdate(String... progress) {
			// Runs on the UI thread. Each publishProgress call passes one string, so message[0] is
			// the text shown in the toast.
			showMessage(progress);
		}

		protected void showMessage(String... message) {
			Util.showToast(MamiDetailActivity.this, message[0]);
			super.onProgressUpdate(message);
		}

	}

}
