/*
 * Shows friend-request messages with a name, an avatar, message text and an action button whose
 * label and enabled state come from the message type. The button's tag carries a ClickData holding
 * the message and its row position. Clicks pass through this adapter's onClick to the listener
 * given to setListener, so the receiver knows which item to act on.
 */
package com.bm.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.bm.data.entity.FriendshipMessage;
import com.bm.util.Logger;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class FriendshipAdapter extends BaseDataAdapter<FriendshipMessage>
		implements OnClickListener {
	private static final String TAG = "FriendshipAdapter";

	public static final int agreeId = R.id.fs_agree;

	public FriendshipAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_newfriends;
	}

	@Override
	protected void bindView(int position, View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder == null) {
			holder = new ViewHolder();

			holder.newMessage = (TextView) v.findViewById(R.id.newfmsg);
			holder.name = (TextView) v.findViewById(R.id.fs_name);
			holder.head = (ImageView) v.findViewById(R.id.fs_head);
			holder.agreeButton = (TextView) v.findViewById(R.id.fs_agree);
			holder.line = v.findViewById(R.id.line);
		}

		v.setTag(holder);

		FriendshipMessage friendship = getItem(position);
		if (friendship != null) {
			boolean clickable = false;
			int agreeText = R.string.agree;

			// Only "from" keeps the agree label and enables the button. remove, none, agreelocal,
			// disagreelocal and both each choose a disabled status label, and any other value,
			// including null, leaves a disabled agree button.
			String type = friendship.getType();
			// 'from', 'both', 'remove', 'none', 'agreelocal',
			// disagreelocal
			if ("from".equals(type)) {
				clickable = true;
			} else if ("remove".equals(type)) {
				agreeText = R.string.removed;
			} else if ("none".equals(type)) {
				agreeText = R.string.rejected;
			} else if ("agreelocal".equals(type)) {
				agreeText = R.string.agreed;
			} else if ("disagreelocal".equals(type)) {
				agreeText = R.string.disagreed;
			} else if ("both".equals(type)) {
				agreeText = R.string.approved;
			}

			holder.agreeButton.setText(agreeText);
			holder.agreeButton.setEnabled(clickable);
			holder.agreeButton.setTag(new ClickData(friendship, position));
			// The listener is cleared on non-clickable rows, so a reused view that was once
			// clickable cannot still fire clicks.
			if (clickable) {
				holder.agreeButton.setOnClickListener(this);
			} else {
				holder.agreeButton.setOnClickListener(null);
			}

			// 加载头像
			try {
				String name = friendship.getRealname();
				String head = friendship.getHead();

				holder.name.setText(Util.nullToEmpty(name));
				// Without a head name, the patient placeholder is set directly and replaces any
				// avatar left from a previous bind.
				if (!TextUtils.isEmpty(head)) {
					loadHead(head, holder.head);
				} else {
					holder.head.setImageResource(R.drawable.patient_no_head);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// An empty message clears the field, so text from a reused row does not remain.
			if (!TextUtils.isEmpty(friendship.getMessage())) {
				holder.newMessage.setText(friendship.getMessage());
			} else {
				holder.newMessage.setText("");
			}

			// 显示分割线
			if (position == getCount() - 1) {
				// Only the last row hides the separator. With 5 items, position 4 hides it and
				// positions 0 to 3 show it.
				holder.line.setVisibility(View.INVISIBLE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Loads an avatar from the URL built by Util.buildImageUrl, showing the patient placeholder
	 * while loading and for an empty URI.
	 */
	private void loadHead(String head, ImageView headView) {
		Logger.logWithLevel(TAG, "加载图片:" + head, Log.DEBUG);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).showImageForEmptyUri(R.drawable.patient_no_head)
				.showImageOnLoading(R.drawable.patient_no_head)
				.displayer(new RoundedBitmapDisplayer(360)).build();

		ImageLoader.getInstance().displayImage(Util.buildImageUrl(head), headView, options);
	}

	class ViewHolder {
		public TextView name;
		public ImageView head;
		public TextView agreeButton;
		public TextView newMessage;
		public View line;
	}

	private View.OnClickListener listener;

	public void setListener(OnClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onClick(v);
		}
	}

	/**
	 * Tag payload for the agree button: the message and its adapter position, captured at bind
	 * time.
	 */
	public class ClickData {
		public FriendshipMessage message;
		public int position;

		public ClickData(FriendshipMessage message, int position) {
			super();
			this.message = message;
			this.position = position;
		}
	}
}
