/*
 * Shows diagnosis orders as list rows of doctor name, hospital and time. Row views are cached in a
 * tag-stored ViewHolder, so findViewById runs once per row view.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.DiagnosisEntity;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class DiagnosisOrderAdapter extends BaseDataAdapter<DiagnosisEntity> {

	public DiagnosisOrderAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_diagnosis_order;
	}

	@Override
	protected void bindView(int position, View v) {
		// A reused row finds its holder here, skips the lookups and goes straight to rebinding the
		// text.
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.doctorName = (TextView) v.findViewById(R.id.doctor_name);
			holder.hospital = (TextView) v.findViewById(R.id.order_hospital);
			holder.date = (TextView) v.findViewById(R.id.order_date);
			
			holder.divider = v.findViewById(R.id.divider);
		}

		v.setTag(holder);

		DiagnosisEntity order = getItem(position);
		holder.doctorName.setText(Util.nullToEmpty(order.getDroctorname()));
		holder.hospital.setText(Util.nullToEmpty(order.getDoctorhospital()));
		holder.date.setText(Util.nullToEmpty(order.getTime()));
	}

	private class ViewHolder {
		public TextView doctorName;
		public TextView hospital;
		public TextView date;
		public View divider;
		
	}

}
