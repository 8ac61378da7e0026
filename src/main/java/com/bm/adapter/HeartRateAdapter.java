/*
 * Lists heart-rate readings as rows of a rate value and a recorded time. Each row's two text views
 * are cached in a tag-stored ViewHolder.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.HeartRate;
import com.bm.util.Util;
import com.example.zenvemex.R;

public class HeartRateAdapter extends BaseDataAdapter<HeartRate> {

	public HeartRateAdapter(Context context) {
		super(context);
	}

	@Override
	protected int getLayoutResId() {
		return R.layout.list_item_heartrate;
	}

	@Override
	protected void bindView(int position, View v) {
		ViewHolder holder = (ViewHolder) v.getTag();
		if (holder == null) {
			holder = new ViewHolder();
			holder.rate = (TextView) v.findViewById(R.id.heart_rate);
			holder.time = (TextView) v.findViewById(R.id.item_time);
		}

		v.setTag(holder);
		
		HeartRate heatRate = getItem(position);
		// A null reading skips binding, so the reused row keeps its previous rate and time.
		if (heatRate != null) {
			String rate = heatRate.getHrRate();
			String time = heatRate.getHrDate();
			
			holder.rate.setText(Util.nullToEmpty(rate));
			holder.time.setText(Util.nullToEmpty(time));
		}
	}

	class ViewHolder {
		public TextView rate;
		public TextView time;
	}
}
