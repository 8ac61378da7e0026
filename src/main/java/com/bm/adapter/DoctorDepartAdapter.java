/*
 * Lists departments with their name and doctor count, caching the row views in a tag-stored
 * ViewHolder.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.DoctorDepart;
import com.bm.util.Util;
import com.example.zenvemex.R;

import org.apache.http.util.TextUtils;

public class DoctorDepartAdapter extends BaseDataAdapter<DoctorDepart> {

	public DoctorDepartAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_doctordepart;
	}

	@Override
	protected void bindView(int position, View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.name = (TextView) v.findViewById(R.id.name);
			holder.doctorCount = (TextView) v.findViewById(R.id.count);
		}

		v.setTag(holder);
		DoctorDepart department = getItem(position);
		holder.name.setText(Util.nullToEmpty(department.name));
		// This TextUtils is Apache HttpCore's, whose isEmpty is true for null or zero-length text,
		// so a missing count shows as "0". The name and count are read as fields directly, not
		// through getters.
		holder.doctorCount.setText(TextUtils.isEmpty(department.doctorNum) ? "0" : department.doctorNum);
	}

	class ViewHolder {
		public TextView name;
		public TextView doctorCount;
	}
}
