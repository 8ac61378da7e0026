/*
 * Lists baby weight records with the weight in kilograms and the date, with no divider under the
 * last row.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.Weight;
import com.example.zenvemex.R;

/**
 * 
 * 宝宝体重记录适配器
 * 
 */
public class WeightAdapter extends BaseDataAdapter<Weight> {

    public WeightAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.list_item_weight;
    }

    @Override
    protected void bindView(int position, View view) {
        WeightHolder holder = (WeightHolder) view.getTag();
        if (holder == null) {
            holder = new WeightHolder();
            holder.weightText = (TextView) view.findViewById(R.id.weiv);
            holder.dateText = (TextView) view.findViewById(R.id.date);
            holder.divider = view.findViewById(R.id.line);
        }
        Weight tag = getItem(position);
        // The unit is appended as text, so a weight of 3.5 shows as "3.5kg".
        holder.weightText.setText(tag.getWeight() + "kg");
        holder.dateText.setText(tag.getDate());
        view.setTag(holder);
        
        // Set both ways because recycled rows keep the divider state of the row they showed
        // before.
        if (position == getCount() - 1) {
            holder.divider.setVisibility(View.GONE);
        } else {
            holder.divider.setVisibility(View.VISIBLE);
        }
    }

    class WeightHolder {
        
        /** 体重 */
        public TextView weightText;

        /** 日期 */
        public TextView dateText;
        
        public View divider;
    }

}
