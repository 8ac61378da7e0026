/*
 * Grid adapter that shows a list of EmojiItem icons followed by one extra delete cell at the end.
 * setItems stores the list and refreshes the grid, getView reuses cells through a holder kept in
 * each view's tag and picks the image for each position, and release clears the list and drops the
 * inflater.
 */
package com.bm.ui.util.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.List;

public class EmojiAdapter extends BaseAdapter {

	/**
	 * Kept in the cell's tag so findViewById runs only once per inflated cell.
	 */
	class EmojiViewHolder {
		public ImageView icon;
	}

	private LayoutInflater inflater;

	private List<EmojiItem> items;

	public EmojiAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		// One slot more than the list holds, for the delete button: 20 items give a count of 21,
		// while a null or empty list gives 0, so no delete cell appears either.
		return items != null && items.size() > 0 ? (items.size() + 1) : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns null for the trailing delete slot, for example position 20 when there are 20
		// items.
		return (items != null && position <= items.size() - 1) ? items
				.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		EmojiViewHolder holder;
		// A recycled view is reused only when it carries a holder; otherwise a fresh cell is
		// inflated and tagged.
		if (convertView != null && convertView.getTag() != null) {
			holder = (EmojiViewHolder) convertView.getTag();
		} else {
			holder = new EmojiViewHolder();
			convertView = inflater.inflate(
					R.layout.component_talk_panel_emoji_item, null);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.emoji_id);
			holder.icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			convertView.setTag(holder);
		}
		// set value into the view
		if ((getCount() - 1) == position) {
			 holder.icon.setImageResource(R.drawable.emoji_del_selector);
		}else{
			EmojiItem item = (EmojiItem) getItem(position);
			if (item != null) {
				// An item whose resource is the delete drawable is shown with its background
				// removed.
				if (item.getResId() == R.drawable.emoji_del_selector) {
					convertView.setBackgroundDrawable(null);
					holder.icon.setImageResource(item.getResId());
				} else {
					// An item with empty text is rendered as a blank cell, with no image and no
					// background.
					if (TextUtils.isEmpty(item.getText())) {
						convertView.setBackgroundDrawable(null);
						holder.icon.setImageDrawable(null);
					} else {
						holder.icon.setTag(item);
						holder.icon.setImageResource(item.getResId());
					}
				}
			}
		}
		return convertView;
	}

	public void release() {
		if (items != null) {
			// This clears the same list instance that was passed to setItems, so the caller's list
			// is emptied too.
			items.clear();
			items = null;
		}
		inflater = null;
	}

	public void setItems(List<EmojiItem> items) {
		// The reference is stored as given, not copied; a null list leaves getCount at 0.
		this.items = items;
		if (this.items == null) {
			new ArrayList<EmojiItem>();
		}
		notifyDataSetChanged();
	}
}
