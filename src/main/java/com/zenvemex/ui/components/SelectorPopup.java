/*
 * A picker shown in a PopupWindow, with an OK button above two equal-width ListViews that share
 * the ColumnAdapter type. Choosing a group fills the right column with that group's node list.
 * Each choice records the row, redraws the columns and hands getSelected() to the selection
 * listener through the view tag. OK dismisses the popup and then calls the callback. setData
 * resets both columns, and the style setters affect rows drawn after them.
 */
package com.zenvemex.ui.components;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bm.data.entity.CheckEntity;
import com.example.zenvemex.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-column picker of check items: the left column lists the groups, the right one the items of
 * the chosen group. The OK button (id wheel_check_ok) goes to the callback.
 */
public class SelectorPopup extends PopupWindow implements View.OnClickListener {

	private final Activity activity;
	/**
	 * The left column; its selected index decides which list the right column shows.
	 */
	private final ColumnAdapter groupAdapter = new ColumnAdapter();
	/**
	 * The right column; its entities field is assigned the chosen group's node list itself.
	 */
	private final ColumnAdapter itemAdapter = new ColumnAdapter();
	private View.OnClickListener callback;
	private View.OnClickListener selectedListener;
	/**
	 * Row text colours; the selected row uses selectedColor, which starts equal to textColor.
	 */
	private int textColor = 0xFF333333;
	private int selectedColor = 0xFF333333;
	private int textSize = 18;
	/**
	 * The least row height in pixels; at 0, rows are only as tall as their text.
	 */
	private int itemHeight = 0;

	public SelectorPopup(Activity activity) {
		super(activity);
		this.activity = activity;
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(0xFFFFFFFF);
		Button ok = new Button(activity);
		ok.setId(R.id.wheel_check_ok);
		ok.setText(R.string.ok);
		ok.setOnClickListener(this);
		content.addView(ok, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, 0));
		LinearLayout columns = new LinearLayout(activity);
		columns.addView(createColumn(groupAdapter), new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1));
		columns.addView(createColumn(itemAdapter), new LinearLayout.LayoutParams(0,
				ViewGroup.LayoutParams.MATCH_PARENT, 1));
		// The columns area takes a third of the screen height, and weight 1 on each column splits
		// it evenly.
		content.addView(columns, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				activity.getResources().getDisplayMetrics().heightPixels / 3));
		setContentView(content);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		// Setting a background drawable (here fully transparent) lets a focusable PopupWindow
		// close on outside touches on older Android versions.
		setBackgroundDrawable(new ColorDrawable(0));
	}

	private ListView createColumn(final ColumnAdapter adapter) {
		ListView list = new ListView(activity);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Records the tapped row in whichever column was tapped; the check below tells the
				// two columns apart by adapter identity.
				adapter.selected = position;
				if (adapter == groupAdapter) {
					// Choosing a group loads its node list, or an empty list when it is null, and
					// clears the item choice. getSelected() then returns the group until an item
					// is chosen.
					List<CheckEntity> node = groupAdapter.entities.get(position).getNode();
					itemAdapter.entities = node == null ? new ArrayList<CheckEntity>() : node;
					itemAdapter.selected = -1;
					itemAdapter.notifyDataSetChanged();
				}
				adapter.notifyDataSetChanged();
				if (selectedListener != null) {
					// The current choice reaches the listener as the tag of the tapped row view.
					// For example, tapping item 2 of group 0 tags that row with the item-2 entity.
					view.setTag(getSelected());
					selectedListener.onClick(view);
				}
			}
		});
		return list;
	}

	public SelectorPopup setCallback(View.OnClickListener callback) {
		this.callback = callback;
		return this;
	}

	public SelectorPopup setOnSelectedListener(View.OnClickListener listener) {
		this.selectedListener = listener;
		return this;
	}

	public SelectorPopup setData(List<CheckEntity> groups) {
		// A null list becomes an empty one, so getCount never dereferences null. Both choices
		// reset to -1, so getSelected() returns null until the next choice.
		groupAdapter.entities = groups == null ? new ArrayList<CheckEntity>() : groups;
		groupAdapter.selected = -1;
		itemAdapter.entities = new ArrayList<CheckEntity>();
		itemAdapter.selected = -1;
		groupAdapter.notifyDataSetChanged();
		itemAdapter.notifyDataSetChanged();
		return this;
	}

	public SelectorPopup setTextColor(int color) {
		textColor = color;
		return this;
	}

	public SelectorPopup setSelectedColor(int color) {
		selectedColor = color;
		return this;
	}

	public SelectorPopup setTextSize(int sp) {
		textSize = sp;
		return this;
	}

	/**
	 * Least row height in dp; a row grows to fit its text.
	 */
	public SelectorPopup setItemHeight(int dp) {
		// Converts dp to pixels with the screen density; for example, 40 dp at density 2 gives 80
		// px.
		itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
				activity.getResources().getDisplayMetrics());
		return this;
	}

	/**
	 * The chosen item, or the chosen group when no item of it is chosen; null before any choice.
	 */
	public CheckEntity getSelected() {
		// An item choice wins over a group choice; -1 in both columns means nothing has been
		// chosen.
		if (itemAdapter.selected >= 0) {
			return itemAdapter.entities.get(itemAdapter.selected);
		}
		return groupAdapter.selected >= 0 ? groupAdapter.entities.get(groupAdapter.selected) : null;
	}

	@Override
	public void onClick(View v) {
		// The popup closes before the callback runs, and the callback receives the OK button as v.
		dismiss();
		if (callback != null) {
			callback.onClick(v);
		}
	}

	/**
	 * Shared by both columns. selected is -1 for no choice, and the click listener and setData set
	 * it directly.
	 */
	private class ColumnAdapter extends BaseAdapter {
		List<CheckEntity> entities = new ArrayList<CheckEntity>();
		int selected = -1;

		@Override
		public int getCount() {
			return entities.size();
		}

		@Override
		public Object getItem(int position) {
			return entities.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses recycled rows when they are TextViews. Every property is set again, so a
			// reused row drops the previous row's selection look.
			TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(activity);
			text.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			text.setMinHeight(itemHeight);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
			text.setText(entities.get(position).name);
			text.setTextColor(position == selected ? selectedColor : textColor);
			// Only the selected row gets the tint; the others are reset to no background.
			text.setBackgroundColor(position == selected ? 0x22000000 : 0);
			return text;
		}
	}
}
