package com.bm.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.adapter.formatter.FormatChain;
import com.bm.data.LocalDataManager;
import com.bm.data.entity.ContactInfo;
import com.bm.data.entity.RecentContact;
import com.bm.data.entity.TalkMessage;
import com.bm.util.Util;
import com.example.zenvemex.R;

/**
 * One row per recent conversation. Name, unread count and avatar come from the contact looked up
 * by the conversation's cid.
 */
public class RecentContactAdapter extends BaseDataAdapter<RecentContact> {

	private LocalDataManager dataManager;
	private FormatChain messageFormatter;
	private SharedPreferences prefs;

	public RecentContactAdapter(final Context context) {
		super(context);
		dataManager = LocalDataManager.getInstance(context);
		messageFormatter = FormatChain.getInstance(context);
		prefs = context.getSharedPreferences("USERSHARE", Context.MODE_PRIVATE);
	}

	@Override
	protected void bindView(final int position, final View view) {
		// 回收旧的view对象
		RecentContactViewHolder holder = (RecentContactViewHolder) view
				.getTag();
		if (holder == null) {
			holder = new RecentContactViewHolder();
			holder.nameView = (TextView) view
					.findViewById(R.id.recentcontact_name);
			holder.messageView = (TextView) view
					.findViewById(R.id.recentcontact_message);
			holder.avatar = (ImageView) view
					.findViewById(R.id.recentcontact_head);
			holder.tagView = (TextView) view.findViewById(R.id.tagimg);
		}
		// Runs on every bind; for a reused view it stores the same holder again.
		view.setTag(holder);

		// Get the current recent contact
		RecentContact recentContact = getItem(position);
		String jid = recentContact.getCid();

		ContactInfo contact = dataManager.getContactByJid(jid);
		String avatarUrl = null;
		String title = null;
		String name = null;
		// Without a matching contact the row keeps count 0, makes no avatar request and has a null
		// name.
		int unreadCnt = 0;
		if (contact != null) {
			name = contact.getRealname();
			title = contact.getUsername();
			// Counts messages between the contact's username and the saved user id.
			unreadCnt = dataManager.countMessagesBetween(title, getUserId());
			avatarUrl = Util.getHeadUrl(contact);
		}

		// Falls back to the username when the real name is missing.
		holder.nameView.setText(Util.isNullString(name) ? title : name);

		String msgId = recentContact.getMessage();
		String comtent = null;
		if (!TextUtils.isEmpty(msgId)) {
			TalkMessage message = dataManager.getMessage(msgId);
			if (message != null) {
				comtent = message.getContent();
				// Image, video, voice, file and location messages show a fixed label instead of
				// their raw content. Either way the text then goes through the formatter.
				switch (message.getType()) {
				case IMAGE:
					comtent = context.getString(R.string.image);
					break;
				case VIDEO:
					comtent = context.getString(R.string.video);
					break;
				case VOICE:
					comtent = context.getString(R.string.audio);
					break;
				case FILE:
					comtent = context.getString(R.string.file);
					break;
				case LOCATION:
					comtent = context.getString(R.string.location);
					break;
				default:
					break;
				}
				comtent = messageFormatter.format(comtent);
				holder.messageView.setText(comtent);
			}
		}

		if (unreadCnt > 0) {
			holder.tagView.setVisibility(View.VISIBLE);
		} else {
			holder.tagView.setVisibility(View.INVISIBLE);
		}
		// The count text is written even when the badge is hidden, e.g. "0".
		holder.tagView.setText("" + unreadCnt);
		// The avatar is requested only when the contact gave a non-empty url.
		if (!TextUtils.isEmpty(avatarUrl)) {
			DisplayImageOptions build = new DisplayImageOptions.Builder().cacheInMemory(true)
					.displayer(new RoundedBitmapDisplayer(360)).showImageOnLoading(R.drawable.no_head)
					.showImageForEmptyUri(R.drawable.no_head).build();
			ImageLoader.getInstance().displayImage(avatarUrl, holder.avatar, build);
		}
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_recentcontact;
	}

	/**
	 * Reads the current user id from the "USERSHARE" preferences. It is null when "U_ID" was never
	 * stored.
	 */
	private String getUserId() {
		return prefs.getString("U_ID", null);
	}

	class RecentContactViewHolder {
		public ImageView avatar;
		public TextView messageView;
		public TextView nameView;
		public TextView tagView;
	}
}
