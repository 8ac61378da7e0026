/*
 * Lists hospital departments with a name and a head count, caching the row views in a tag-stored
 * ViewHolder.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.HospitalDepart;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class HospitalDepartAdapter extends BaseDataAdapter<HospitalDepart> {

	public HospitalDepartAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_depart;
	}

	@Override
	protected void bindView(int position, View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.name = (TextView) v.findViewById(R.id.hos_name);
			holder.count = (TextView) v.findViewById(R.id.count_num);
		}

		v.setTag(holder);
		
		HospitalDepart department = getItem(position);
		// A null department skips binding, leaving the reused row as it was.
		if (department != null) {
			holder.name.setText(Util.nullToEmpty(department.getE_name()));
			// The count gets the 人 suffix, so a count of "12" shows as 12人.
			holder.count.setText(Util.nullToEmpty(department.getCount()) + "人");
		}
	}

	class ViewHolder {
		public TextView name;
		public TextView count;
	}
}
