/*
 * Binds appointment entries to rows of doctor name and start time. The divider is hidden on the
 * first row, so the list has no leading line.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.OrderEntity;
import com.bm.util.Util;
import com.example.zenvemex.R;

/**
 * 
 * 我的预约 - 列表
 *
 */
public class MyOrderAdapter extends BaseDataAdapter<OrderEntity> {

	public MyOrderAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_myorder;
	}

	@Override
	protected void bindView(int position, View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.doctorName = (TextView) v.findViewById(R.id.doctor_name);
			holder.date = (TextView) v.findViewById(R.id.order_date);
			
			holder.divider = v.findViewById(R.id.divider);
		}

		v.setTag(holder);
		if(position==0){
			holder.divider.setVisibility(View.GONE);
		}else{
			holder.divider.setVisibility(View.VISIBLE);
		}

		OrderEntity order = getItem(position);
		holder.doctorName.setText(Util.nullToEmpty(order.getDoctorName()));
		holder.date.setText(Util.nullToEmpty(order.getStartTime()));
	}

	/**
	 * Cuts the text at its last space, so "ab cd" gives "ab". Input with no space makes substring
	 * throw on index -1, and null input fails on trim; either exception is caught and returns
	 * null.
	 */
	private String stripTimeSuffix(String time) {
		String suffix;
		try {
			suffix=time.trim().substring(0, time.lastIndexOf(" "));
		} catch (Exception e) {
			e.printStackTrace();
			suffix = null;
		}
		
		return suffix;
	}
	private class ViewHolder {
		public TextView doctorName;
		public TextView date;
		public View divider;
		
	}

}
