/*
 * Binds prenatal check records (CheckItem) into list rows. Each row shows the check number, the
 * pregnancy week, the date part of the check time and a recorded or not-recorded badge. A view
 * holder cached in the row's tag saves repeated findViewById calls on recycled rows. The divider
 * line is hidden under the last row only.
 */
package com.bm.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.bm.data.entity.CheckItem;
import com.bm.util.Util;
import com.example.zenvemex.R;

/**
 * 产检操作记录
 *
 */
public class CheckRecordAdapter extends BaseDataAdapter<CheckItem> {

    public CheckRecordAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindView(int position, View view) {
        // A recycled row already carries its holder in the tag. A fresh row gets one built and
        // stored once.
        CheckRecordViewHolder holder = (CheckRecordViewHolder) view.getTag();
        if (holder == null) {
            holder = new CheckRecordViewHolder();
            holder.countView = (TextView) view.findViewById(R.id.check_count);
            holder.timeView = (TextView) view.findViewById(R.id.yun_time);
            holder.recordView = (TextView) view.findViewById(R.id.is_record);
            holder.dateView = (TextView) view.findViewById(R.id.record_date);
            holder.dividerView = view.findViewById(R.id.divider_line);
            view.setTag(holder);
        }

        CheckItem data = getItem(position);

        // The values are wrapped in Chinese labels; for example, time 3 and week 12 give "第3次产检"
        // and "孕12周".
        holder.countView.setText("第" + data.getTime() + "次产检");
        holder.timeView.setText("孕" + data.getWeek() + "周");
        holder.dateView.setText(formatCheckTime(data.getCheckTime()));

        // Reset the background and text first, so a recycled row that showed a recorded item does
        // not keep them.
        holder.recordView.setBackgroundResource(R.drawable.bg_no_record);
        holder.recordView.setText("未记录");
        if (data.hasRecord()) {
            holder.recordView.setBackgroundResource(R.drawable.bg_is_record);
            holder.recordView.setText("已记录");
        }

        // Only the row at count - 1 hides the divider. Every other row must set VISIBLE again,
        // because a recycled view may have been the last row before.
        if (position == getCount() - 1) {
            holder.dividerView.setVisibility(View.GONE);
        } else {
            holder.dividerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Trims the text and keeps only what comes before the first space, so "  X Y " becomes "X".
     * Input that Util.isNullString flags is returned as it is.
     */
    private CharSequence formatCheckTime(String checkTime) {
        if (!Util.isNullString(checkTime)) {
            checkTime = checkTime.trim();
            if (checkTime.contains(" "))
                checkTime = checkTime.split("[ ]")[0];
        }
        return checkTime;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.check_record_list_item;
    }

    class CheckRecordViewHolder {
        public TextView countView;
        public TextView timeView;
        public TextView recordView;
        public TextView dateView;
        public View dividerView;
    }

}
