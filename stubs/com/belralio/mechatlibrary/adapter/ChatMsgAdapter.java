// Stand-in for the MeChat customer-service SDK's message list adapter: view type 0 is the user's row, 1 the agent's.
package com.belralio.mechatlibrary.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belralio.mechatlibrary.R;
import com.belralio.mechatlibrary.bean.MCMessage;
import com.belralio.mechatlibrary.dao.MCMessageDBManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.belralio.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Shows the caller's own message list, which it keeps without copying. addMessage stores the
 * message first, then appends it and scrolls to it. Agent rows (type 1) and user rows (type 0) are
 * recycled separately, and user rows are laid out right to left. Photos load from the message
 * content as a file path.
 */
public class ChatMsgAdapter extends BaseAdapter {
	private Context context;
	private List<MCMessage> mcMessageList;
	private MCMessageDBManager mcMessageDBManager;
	private ListView listView;

	public ChatMsgAdapter(Context context, List<MCMessage> mcMessageList, ListView listView, MCMessageDBManager mcMessageDBManager) {
		this.context = context;
		this.mcMessageList = mcMessageList;
		this.listView = listView;
		this.mcMessageDBManager = mcMessageDBManager;
	}

	/** Stores the message, shows it and scrolls to it. */
	public void addMessage(MCMessage message) {
		mcMessageDBManager.saveMessage(message);
		mcMessageList.add(message);
		notifyDataSetChanged();
		listView.setSelection(mcMessageList.size() - 1);
	}

	@Override
	public int getCount() {
		return mcMessageList.size();
	}

	@Override
	public MCMessage getItem(int position) {
		return mcMessageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public int getItemViewType(int position) {
		return getItem(position).isFromAgent() ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.mc_chat_item, parent, false);
			// the user's own rows run from the right
			view.setLayoutDirection(getItemViewType(position) == 0 ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
		}
		MCMessage message = getItem(position);
		TextView text = (TextView) view.findViewById(R.id.mc_item_text);
		ImageView image = (ImageView) view.findViewById(R.id.mc_item_image);
		boolean photo = MCMessage.TYPE_PHOTO.equals(message.getContentType());
		text.setVisibility(photo ? View.GONE : View.VISIBLE);
		image.setVisibility(photo ? View.VISIBLE : View.GONE);
		if (photo) {
			ImageLoader.getInstance().displayImage("file://" + message.getContent(), image,
					new DisplayImageOptions.Builder().build());
		} else {
			text.setText(message.getContent());
		}
		return view;
	}
}
