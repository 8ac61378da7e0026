/*
 * Shows a friend's profile from a ContactInfo passed in the intent under "data", and lets the user
 * open a chat with that friend. After the views are bound, the contact's extra JSON is parsed for
 * the user id. When the network is up, fetchUserInfo looks up that account in the background and
 * showUserInfo fills the name, area and mobile on the UI thread. The avatar is requested straight
 * from the contact. Starting a chat forwards the contact and any image-sending extras to the talk
 * screen.
 */
package com.bm.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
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
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity(R.layout.layout_act_friendsdetail)
public class FriendDetailActivity extends BaseActivity implements
		View.OnClickListener {

	public final static String EXTRA_DATA = "data";
	@ViewById(R.id.username)
	protected TextView usernameView;
	@ViewById(R.id.user_id)
	protected TextView userIdView;
	@ViewById(R.id.user_area)
	protected TextView areaView;
	@ViewById(R.id.add_friend)
	protected Button addFriendButton;
	@ViewById(R.id.gochat_user)
	protected Button goChatButton;
	@ViewById(R.id.person_head)
	protected ImageView headImageView;

	private Bundle extras;

	private ContactInfo contact;
	private String contactId;

	@AfterViews
	protected void setupViews() {
		header.setHeaderTitle(R.string.friend_detail);
		header.setBackOnClickLinstener(this);
		header.showBackButton();

		goChatButton.setOnClickListener(this);

		// Kept in a field because startChat later copies the image-sending keys from these extras.
		extras = getIntent().getExtras();
		if (extras != null && extras.containsKey(EXTRA_DATA)) {
			contact = (ContactInfo) extras.getSerializable(EXTRA_DATA);
			if (contact != null && !Util.isNullString(contact.getExtra())) {
				try {
					// The id parsed here is what fetchUserInfo looks up. A parse failure is only
					// printed, and contactId stays null.
					UserInfo userInfo = new FriendParser().parse(
							contact.getExtra(), true);
					contactId = userInfo.getId();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// Without a network no profile lookup is made, and the text fields keep their layout
		// values; the head image is still requested below.
		if (Util.checkNetwork(this)) {
			fetchUserInfo();
		}

		// The URL comes from the passed contact, not from the fetched profile, so it does not wait
		// for the lookup.
		String url = Util.getHeadUrl(contact);
		if (!TextUtils.isEmpty(url)) {
			// A corner radius of 360 draws any avatar up to 720 px across as a circle.
			DisplayImageOptions option = new DisplayImageOptions.Builder()
					.displayer(new RoundedBitmapDisplayer(360))
					.cacheInMemory(true).build();
			ImageLoader.getInstance()
					.displayImage(url, headImageView, option);
		}
	}

	@Background
	protected void fetchUserInfo() {
		// contactId is null when the contact had no extra or its extra failed to parse.
		String json = dataStore.getAccountInfo(contactId);
		if (!TextUtils.isEmpty(json)) {
			FriendParser parser = new FriendParser();
			UserInfo user = parser.parse(json, false);
			if (user != null) {
				showUserInfo(user);
			}
		}
	}

	@UiThread
	protected void showUserInfo(UserInfo user) {

		String username = user.getUsername();
		// A null or empty name or area clears its label.
		usernameView.setText(TextUtils.isEmpty(username) ? "" : username);

		String area = user.getArea();
		areaView.setText(TextUtils.isEmpty(area) ? "" : area);

		String usermobile = user.getUsermobile();
		// Unlike name and area, an empty mobile leaves whatever userIdView already shows.
		if (!TextUtils.isEmpty(usermobile)) {
			userIdView.setText(usermobile);
		}
	}

	@Override
	public void onClick(View v) {
		// The back button and the chat button share this listener; other ids are ignored.
		switch (v.getId()) {
		case R.id.baseheader_back:
			finish();
			break;
		case R.id.gochat_user:
			startChat();
			break;
		}
	}

	private void startChat() {
		Intent intent = new Intent(this, TalkActivity_.class);
		// contact is null when the intent had no "data" extra, and the chat then opens without
		// one.
		if (contact != null) {
			intent.putExtra("contact", contact);
		}

		if (extras != null) {
			// Each image key is copied only when present, so the talk screen can tell a missing
			// key from a false or empty one.
			if (extras.containsKey("sendimage")) {
				Logger.verbose("需要发送图片");
				intent.putExtra("sendimage", extras.getBoolean("sendimage"));
			} else {
				Logger.verbose("不包含发送图片");
			}

			if (extras.containsKey("attach")) {
				Logger.verbose("有图片");
				intent.putExtra("attach", extras.getString("attach"));
			} else {
				Logger.verbose("没有图片");
			}
		}
		startActivity(intent);
		// When opened to send an image, this screen closes after handing off, so returning from
		// the chat skips the profile.
		if(extras != null && extras.containsKey("sendimage")) {
			finish();
		}
		
	}

}
