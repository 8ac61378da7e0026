/*
 * Lists date strings, one per row, and shows a check icon on the single row whose position equals
 * selectedIndex.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zenvemex.R;

public class DateAdapter extends BaseDataAdapter<String> {
	
	/**
	 * -1 matches no position, so no row shows a check until setSelectedIndex is given a row index.
	 */
	private int selectedIndex = -1;

	public DateAdapter(Context context) {
		super(context);
	}

	@Override
	protected void bindView(int position, View view) {
		DateViewHolder holder = (DateViewHolder) view.getTag();
		if(holder == null){
			holder = new DateViewHolder();
			holder.dateText = (TextView) view.findViewById(R.id.date_listtext);
			holder.checkIcon = (ImageView) view.findViewById(R.id.datecheckimg);
		}
		view.setTag(holder);
		
		String date = getItem(position);
		holder.dateText.setText(date);
		
		// INVISIBLE rather than GONE keeps the icon's space in the row layout.
		if(selectedIndex == position) holder.checkIcon.setVisibility(View.VISIBLE);
		else holder.checkIcon.setVisibility(View.INVISIBLE);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_repeat;
	}
	
	class DateViewHolder {
		public TextView dateText;
		public ImageView checkIcon;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	/**
	 * Only stores the index; rows already on screen keep their old check mark until they are bound
	 * again.
	 */
	public void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}

}
